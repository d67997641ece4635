package com.drabedex.utils.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is stored in the cache under the given key.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Persisted {

    /**
     * @return identifier for the storage. Should be unique.
     */
    String key();

    /**
     * @return class this cache should save and retrieve value as.
     */
    Class type() default Object.class;
}
