/*
 * An empty generic marker, stored as the value type of the manager's deferred map.
 */
package app.tasks.api;

public final class TaskToken<Param, Result> {
}
