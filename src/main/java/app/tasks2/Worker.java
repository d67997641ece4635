/*
 * Base job that maps a Param to a Result and holds a Service field.
 */
package app.tasks2;

public abstract class Worker<Param, Result, Service>
{
    public Service service;

    public abstract Result execute(Param param) throws Exception;
}
