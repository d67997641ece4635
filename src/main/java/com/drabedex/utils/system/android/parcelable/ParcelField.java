/*
 * Runtime-visible field marker, used by ParcelableCreator by default to choose which fields are
 * written and read.
 */
package com.drabedex.utils.system.android.parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParcelField
{
}
