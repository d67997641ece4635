/*
 * Serializable class with one shared INSTANCE and no state.
 */
package com.drabedex.utils.task;

import java.io.Serializable;

public final class NullValue
        implements Serializable {

    public static final NullValue INSTANCE = new NullValue();

}
