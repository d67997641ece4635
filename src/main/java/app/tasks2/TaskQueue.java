/*
 * Iterable of Task2 entries kept in insertion order, where a task equal to one already held is not
 * added again.
 */
package app.tasks2;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class TaskQueue implements Iterable<Task2>
{
    public LinkedHashSet<Task2> tasks = new LinkedHashSet<>();

    @Override
    public final Iterator<Task2> iterator()
    {
        return tasks.iterator();
    }
}
