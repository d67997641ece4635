/*
 * Declares an empty marker interface with no methods.
 */
package com.drabedex.view.list;

public interface ListMarker
{}
