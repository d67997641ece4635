/*
 * Pairs a completed request's key and parameter with its result, for addSuccess to deliver or
 * park.
 */
package app.tasks.api;

public final class TaskSuccess<Param, Result> {
    public TaskKey key;
    public Param   param;
    public Result  result;

    public TaskSuccess(TaskRequest<Param, Result> request, Result result) {
        key = request.key;
        param = request.param;
        this.result = result;
    }
}
