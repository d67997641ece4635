/*
 * Serializable hierarchical dialog name, stored in the fragment arguments under "DialogTag". Each
 * node links to its parent, child and root. child(name) first copies the ancestor chain and then
 * appends, so the receiver's own chain is left untouched. toString joins the names with colons,
 * e.g. "main:confirm".
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

public final class DialogTag implements Serializable {
    public  String name  ;
    public  DialogTag root  ;
    public  DialogTag parent;
    public  DialogTag child ;

    /**
     * Delegates to copy, so ancestors are rebuilt but this tag's child is not carried over.
     */
    @Override
    public final Object clone() {
        return copy();
    }

    public DialogTag() {
    }

    public DialogTag(String name) {
        this.name = name;
        // A top-level tag is its own root.
        this.root = this;
    }

    private DialogTag(String name, DialogTag parent) {
        this.name   = name;
        this.parent = parent;
        // Links the parent forward to this node and takes over its root, so the whole chain shares
        // the top tag as root.
        parent.child = this;
        this.root   = parent.root;
    }

    /**
     * The fragment's arguments must already be set.
     */
    public static void attach(Fragment dialog, DialogTag tag) {
        dialog.getArguments().putSerializable("DialogTag", tag);
    }

    public static DialogTag of(Fragment dialog) {
        if (dialog==null)
            return null;
        Bundle bundle = dialog.getArguments();
        // Returns null when the fragment, its arguments or the entry is missing.
        return bundle==null? null : (DialogTag) bundle.getSerializable("DialogTag");
    }

    /**
     * Builds from the top down, with each level copying its parent first; copying a:b:c gives a
     * fresh three-node chain whose root is the new a.
     */
    private DialogTag copy() {
        if (parent==null)
            return new DialogTag(name);
        DialogTag parentCopy = parent.copy();
        return new DialogTag(name, parentCopy);
    }

    public final DialogTag child(String childName) {
        DialogTag parentCopy = copy();
        return new DialogTag(childName, parentCopy);
    }

    @Override
    public final String toString() {
        return (parent==null?"":parent.toString()+":")+name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DialogTag tag = (DialogTag) o;
        // Equality and hashCode use only name, so tags with the same name but different parents
        // are equal.
        if (!name.equals(tag.name)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
