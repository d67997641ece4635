/*
 * Identifies a task by a tag plus a class name. Equality and hashing use both fields and compare
 * them null-safely, so keys built separately from the same tag and class match in the manager's
 * maps. toString joins the two fields with a colon.
 */
package app.tasks.api;

import java.io.Serializable;

public final class TaskKey implements Serializable {
    public String tag;
    public String className;

    public TaskKey() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskKey taskKey = (TaskKey) o;

        if (tag != null ? !tag.equals(taskKey.tag) : taskKey.tag != null) return false;
        return className != null ? className.equals(taskKey.className) : taskKey.className ==
                null;

    }

    @Override
    public final int hashCode() {
        // A null field adds 0, so a key with both fields null hashes to 0.
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (className != null ? className.hashCode() : 0);
        return result;
    }

    public TaskKey(String tag, Class clazz) {
        this.tag = tag;
        try {
            this.className = clazz.getName();
        } catch (Exception e) {
            e.printStackTrace();
            this.className = clazz.getName();
        }
    }

    @Override
    public final String toString() {
        return tag + ":" + className;
    }
}
