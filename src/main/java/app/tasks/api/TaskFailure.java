/*
 * Pairs a failed request's key and parameter with the exception it raised, for the manager to
 * deliver or park.
 */
package app.tasks.api;

public final class TaskFailure<Param, Result> {
    public TaskKey   key;
    public Param     param;
    public Exception error;

    public TaskFailure(TaskRequest<Param, Result> request, Exception error) {
        key = request.key;
        param = request.param;
        this.error = error;
    }
}
