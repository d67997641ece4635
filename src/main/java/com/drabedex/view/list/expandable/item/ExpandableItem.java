/*
 * Declares an empty final class with no fields or methods; ItemRelativeLayout holds one as its
 * item.
 */
package com.drabedex.view.list.expandable.item;

public final class ExpandableItem
{
}
