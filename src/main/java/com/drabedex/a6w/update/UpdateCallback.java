/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.drabedex.a6w.update;

public interface UpdateCallback {
}
