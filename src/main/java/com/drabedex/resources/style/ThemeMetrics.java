/*
 * Supplies a theme's minimum and maximum size as ints.
 */
package com.drabedex.resources.style;

/**
 * Zestaw wymiarów
 */
public interface ThemeMetrics
{
    int getMinSize();
    int getMaxSize();
}
