/*
 * Abstract Item base that adds no state or behaviour of its own.
 */
package com.drabedex.task.countdown.item;

public abstract class ItemBase implements Item {
    public ItemBase() {
    }
}
