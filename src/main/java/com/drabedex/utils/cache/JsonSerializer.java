/*
 * Converts between objects and JSONObject by reflection, using PersistedClass to find the
 * @Persisted fields and their keys. serialize writes strings, booleans, numbers, enums by name,
 * and lists of nested objects recursively. deserialize builds an instance, fills the fields
 * present in the JSON while converting numbers and enum names back, and then runs the class's
 * after-load method. Failures surface as CacheException carrying the object's cache name.
 */
package com.drabedex.utils.cache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer
{
    public static <T> JSONObject serialize(T value) throws CacheException
    {
        Class<?> aClass = value.getClass();
        PersistedClass<?> meta = PersistedClass.of(aClass);

        if (meta != null) {
            try
            {
                JSONObject json = new JSONObject();

                for (PersistedClass.PersistedField pf : meta.getFields())
                {
                    Object v = pf.field.get(value);

                    // Null fields and empty lists are left out, so deserialize later keeps the
                    // instance's defaults for them.
                    if (v != null) {
                        String column = pf.annotation.key();

                        // Elements are written as nested objects, so each element class needs its
                        // own @CacheName.
                        if (v instanceof List)
                        {
                            List<?> temp = (List<?>) v;
                            if (!temp.isEmpty())
                                json.put(column, serializeList(temp));
                        }
                        else
                        {
                            // Values of any type not tested here, such as Short or a nested object
                            // outside a list, are silently skipped.
                            try {
                                if (v instanceof String) {
                                    String temp = (String)v;
                                    json.put(column, temp);
                                }
                                else if (v instanceof Boolean) {
                                    Boolean temp = (Boolean)v;
                                    json.put(column, temp.booleanValue());
                                } else if (v instanceof Integer) {
                                    Integer temp = (Integer)v;
                                    json.put(column, temp.intValue());
                                } else if (v instanceof Long) {
                                    Long temp = (Long)v;
                                    json.put(column, temp.longValue());
                                }
                                else if (v instanceof Double) {
                                    Double temp = (Double)v;
                                    json.put(column, temp.doubleValue());
                                }
                                else if (v instanceof Float) {
                                    Float temp = (Float)v;
                                    // The float is widened to double when stored.
                                    json.put(column, temp.floatValue());
                                }
                                else if (v instanceof Enum) {
                                    Enum temp = (Enum)v;
                                    json.put(column, temp.name());
                                }
                            }
                            catch (JSONException e)
                            {
                                // Thrown inside the outer try, so the caller receives it wrapped
                                // once more with the object name.
                                throw new CacheException("Can't set value="+ v + " for column="+column, e);
                            }
                        }
                    }
                }


                return json;
            }
            catch (Exception e)
            {
                throw new CacheException("Can't serialize object " + meta.name, e);
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Elements keep their list order in the array.
     */
    private static JSONArray serializeList(List<?> list) throws CacheException
    {
        JSONArray array = new JSONArray();

        for (Object o : list) {
            JSONObject json = serialize(o);
            array.put(json);
        }
        return array;
    }

    /**
     * Needs a no-argument constructor reachable by newInstance.
     */
    public static <T> T deserialize(Class<T> cls, JSONObject json) throws CacheException
    {
        PersistedClass<T> meta = PersistedClass.of(cls);

        try
        {
            T value = cls.newInstance();

            for (PersistedClass.PersistedField pf : meta.getFields())
            {
                String column = pf.annotation.key();

                // Keys absent from the JSON leave the field at whatever the constructor set.
                if (json.has(column))
                {
                    Class<?> type = pf.field.getType();
                    Object v = json.get(column);

                    if (v != null)
                    {
                        try {
                            // True when the declared type is List or a supertype of it; the
                            // element class comes from the annotation's type, and each array item
                            // must be a JSON object.
                            if (type.isAssignableFrom(List.class)) {

                                Class<?> listClass = pf.annotation.type();

                                List<Object> list = new ArrayList<Object>();

                                JSONArray array = (JSONArray) v;
                                for (int i = 0, size = array.length(); i < size; i++)
                                {
                                    JSONObject jsonValue = (JSONObject) array.get(i);
                                    Object item = deserialize(listClass, jsonValue);
                                    if (item != null)
                                        list.add(item);
                                }

                                pf.field.set(value, list);
                            }
                            else if (type.isEnum()) {
                                    // Restores the name that serialize wrote; an unknown name
                                    // throws and is wrapped below.
                                    Enum<?> e = Enum.valueOf((Class<Enum>) type, v.toString());
                                    pf.field.set(value, e);
                            }
                            else if (type == Float.TYPE || type == Float.class) {
                                    // JSON numbers may come back as Integer, Long or Double, so
                                    // they go through Number; for example, 3 stored for a float
                                    // field becomes 3.0f.
                                    Number num = (Number) v;
                                    pf.field.set(value, num.floatValue());
                            }
                            else if (type == Double.TYPE || type == Double.class) {
                                    Number num = (Number) v;
                                    pf.field.set(value, num.doubleValue());
                            }
                            else {
                                    // Strings, booleans, ints and longs are set as they are, with
                                    // reflection unboxing into primitive fields.
                                    pf.field.set(value, v);
                            }
                        }
                        catch (Exception e)
                        {
                            throw new CacheException("Can't set value="+ v + " for column=" + column, e);
                        }
                    }
                }
            }

            if (meta.afterLoad != null) {
                // The after-load hook runs only after every field is set.
                meta.afterLoad.invoke(value);
            }

            return value;
        }
        catch (Exception e)
        {
            // Errors from setting fields arrive already wrapped and are wrapped again with the
            // object name.
            throw new CacheException("Can't deserialize object " + meta.name, e);
        }
    }
}
