/*
 * Adds a third Progress type parameter to the task listener contract.
 */
package app.tasks.api;

public interface ProgressListener<Param, Result, Progress> extends TaskListener<Param, Result> {}
