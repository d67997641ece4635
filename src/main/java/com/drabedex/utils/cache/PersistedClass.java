/*
 * Holds reflection metadata for one annotated class: its name from @CacheName, the first public
 * method marked @Cacheable as an after-load hook, and its @Persisted fields. of builds one
 * instance per annotated class and keeps it in a static map. getFields scans the class and its
 * superclasses once, on first use.
 */
package com.drabedex.utils.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PersistedClass<T>
{
    private Class<T> type;
    String              name;
    Method              afterLoad;
    private List<PersistedField> fields;

    /**
     * Only annotated classes are stored, so every lookup for an unannotated class misses and
     * returns null.
     */
    private static final Map<Class, PersistedClass> classes = new HashMap<Class, PersistedClass>();

    private PersistedClass(Class<T> type, String name)
    {
        this.type = type;
        this.name = name;

        // getMethods includes inherited public methods; the loop stops at the first @Cacheable one
        // it meets.
        for (Method method : type.getMethods())
        {
            Cacheable cacheable = method.getAnnotation(Cacheable.class);
            if (cacheable != null) {
                afterLoad = method;
                break;
            }
        }
    }

    public static <T> PersistedClass<T> of(Class<T> c)
    {
        PersistedClass<T> meta = classes.get(c);
        if (meta == null)
        {
            CacheName ann = c.getAnnotation(CacheName.class);
            if (ann != null) {
                meta = new PersistedClass<T>(c, ann.value());
                classes.put(c, meta);
            }
        }
        return meta;
    }

    public final List<PersistedField> getFields()
    {
        if (fields == null)
        {
            fields = new ArrayList<PersistedField>();

            Class<?> current = type;
            while (current != null)
            {
                // Subclass fields come before superclass fields; access checks are lifted so
                // private fields can be read and written.
                for (Field f : current.getDeclaredFields())
                {
                    Persisted ann = f.getAnnotation(Persisted.class);
                    if (ann != null)
                    {
                        if (!f.isAccessible())
                            f.setAccessible(true);

                        PersistedField pf = new PersistedField(ann, f);
                        fields.add(pf);
                    }
                }

                current = current.getSuperclass();
            }
        }
        return fields;
    }

    public static final class PersistedField
    {
        public Field     field;
        public Persisted annotation;

        public PersistedField(Persisted annotation, Field field) {
            this.annotation = annotation;
            this.field      = field;
        }
    }
}
