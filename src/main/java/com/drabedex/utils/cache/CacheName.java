/*
 * Type annotation, kept at runtime, giving a class the name used for its cache files and error
 * messages.
 */
package com.drabedex.utils.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CacheName
{
    String value();
}
