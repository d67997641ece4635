/*
 * Mutable pair of float coordinates, zero unless given.
 */
package com.drabedex.utils;

public final class Point2 {

    public        float x;
    public        float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point2() {
    }
}
