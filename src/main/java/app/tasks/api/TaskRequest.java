/*
 * Bundles the key, the worker class and the single parameter that loadAll submits, or queues, for
 * the service to run.
 */
package app.tasks.api;

import app.tasks2.Worker;

public final class TaskRequest<Param, Result> {
    public Param param;
    public Class<? extends Worker<Param, Result, ?>> taskClass;
    public TaskKey key; // identifier

    public TaskRequest(TaskKey key, Class<? extends Worker<Param, Result, ?>> taskClass, Param
            param) {
        this.key = key;
        this.taskClass = taskClass;
        this.param = param;
    }
}
