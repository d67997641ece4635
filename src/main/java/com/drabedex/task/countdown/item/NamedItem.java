/*
 * Abstract Item base that stores a name given at construction; subclasses may reassign the
 * protected field.
 */
package com.drabedex.task.countdown.item;

public abstract class NamedItem extends ItemBase {
    protected String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
