/*
 * Unchecked exception the parcel helpers use to wrap reflection and parcel failures.
 */
package com.drabedex.utils.system.android.parcelable;

public class ParcelableException extends RuntimeException {
    public ParcelableException(String string, Exception e) {
        super(string, e);
    }
    /**
     * Thrown when field lookup is given no annotation classes.
     */
    public ParcelableException() {
        super("getParcelFields() - AnnotationClasses can't by empty");
    }

    public ParcelableException(Exception exception) {
        super(exception);
    }
}
