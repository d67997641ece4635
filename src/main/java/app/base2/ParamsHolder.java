/*
 * Marker that binds Param and Result types; ParamsHolderImpl implements it.
 */
package app.base2;

public interface ParamsHolder<Param, Result> {

}
