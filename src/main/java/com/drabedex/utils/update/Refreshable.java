/*
 * Declares one refresh method, with no arguments or result, for implementers.
 */
package com.drabedex.utils.update;

public interface Refreshable
{
    void refresh();
}
