/*
 * Runnable task whose equals and hashCode follow taskId once it is set, while an unset task (-1)
 * equals only itself.
 */
package app.tasks2;

public abstract class Task2 implements Runnable
{
    public int taskId = -1;

    public Task2()
    {

    }

    public Task2(int id)
    {
        this.taskId = id;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Task2 task = (Task2) o;
        // So two distinct tasks both left at -1 never compare equal, even in a set.
        if (taskId != -1) {
            return taskId == task.taskId; // if taskId == -1, it's not set
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return (taskId != -1) ? taskId : super.hashCode();
    }
}
