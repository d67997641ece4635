/*
 * Worker subtype adding a Progress type parameter; it declares no members.
 */
package app.tasks2;

public abstract class ProgressWorker<Param, Result, Service, Progress> extends Worker<Param, Result, Service>
{
}
