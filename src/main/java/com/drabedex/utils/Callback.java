/*
 * Single-method consumer that receives one value of type T.
 */
package com.drabedex.utils;

public interface Callback<T> {
    void accept(T param);
}
