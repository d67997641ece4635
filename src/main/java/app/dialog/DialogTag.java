/*
 * Serializable, hierarchical dialog identifier in which each tag links to its parent, its child
 * and the head of its chain. Equality and hashing use only the local tag string, so same-named
 * tags under different parents compare equal.
 */
package app.dialog;

import java.io.Serializable;

public final class DialogTag implements Serializable
{
    public DialogTag head;
    public DialogTag parent;
    public DialogTag child;
    public String tag;

    public DialogTag()
    {
    }

    /**
     * Registers itself as the parent's child and inherits the parent's head, so parent must be
     * non-null.
     */
    public DialogTag(String tag, DialogTag parent)
    {
        this.tag = tag;
        this.parent = parent;
        parent.child = this;
        head = parent.head;
    }

    public DialogTag(String tag)
    {
        this.tag = tag;
        this.head = this;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this  == o)
        {
            return true;
        }
        else if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        else
        {
            return tag.equals(((DialogTag) o).tag);
        }
    }

    @Override
    public final int hashCode()
    {
        return tag.hashCode();
    }

    /**
     * Rebuilds the parent chain recursively, e.g. a:b yields fresh a and b objects, but this tag's
     * own child is not copied.
     */
    @Override
    public final DialogTag clone()
    {
        return parent != null
                ? new DialogTag(tag, parent.clone())
                : new DialogTag(tag);
    }

    @Override
    public final String toString()
    {
        // Joins names from the root down with colons, e.g. b under a prints a:b.
        return (parent != null
                    ? parent.toString() + ":"
                    : "") + tag;
    }
}
