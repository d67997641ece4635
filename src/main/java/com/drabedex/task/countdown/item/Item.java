/*
 * Contract for an item that gives a duration and a label, both resolved through a Context, plus a
 * count.
 */
package com.drabedex.task.countdown.item;

import android.content.Context;

public interface Item {
    long getDuration(Context context);

    int getCount();

    String getLabel(Context context);
}
