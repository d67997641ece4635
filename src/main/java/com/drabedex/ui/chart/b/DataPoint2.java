/*
 * A point pairing an x value with a y value, each of its own type.
 */
package com.drabedex.ui.chart.b;

public interface DataPoint2<X, Y> {
    X getX();

    Y getY();
}
