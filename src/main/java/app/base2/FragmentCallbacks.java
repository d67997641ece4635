/*
 * Marker that extends Callback with Param and Result type parameters.
 */
package app.base2;

import app.dispatch.Callback;

public interface FragmentCallbacks<Param, Result> extends Callback {

}
