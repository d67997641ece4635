/*
 * Writes values as JSON through Android's JsonWriter. It serves as both the object context and the
 * value context, so encoders write their fields and values back into it. encodeValue tries each
 * kind in turn: null, Number, arrays, Collection, Map, registered object encoder, registered value
 * encoder, enum, and finally the fallback encoder. encodeField writes a field name and then its
 * value, or leaves out null fields when asked to. Calls that write first check the active flag
 * through ensureActive.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    public final boolean ignoreNullValues;
    /**
     * These are the maps passed in, so they are the same instances the caller built.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;

    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    public final ObjectEncoder<Object> fallbackEncoder;

    /**
     * Once this is false, every call that checks ensureActive throws IllegalStateException.
     */
    public boolean active = true;

    public JsonValueWriter(
            Writer writer,
            HashMap objectEncoders,
            HashMap valueEncoders,
            FallbackEncoder fallbackEncoder,
            boolean boolean4) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        // The last constructor argument sets whether null fields are left out.
        this.ignoreNullValues = boolean4;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor f, long l) throws IOException {
        String fieldName = f.name;
        ensureActive();
        jsonWriter.name(fieldName);
        ensureActive();
        jsonWriter.value(l);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor f, int i) throws IOException {
        String fieldName = f.name;
        ensureActive();
        jsonWriter.name(fieldName);
        ensureActive();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor f, boolean z) throws IOException {
        String fieldName = f.name;
        ensureActive();
        jsonWriter.name(fieldName);
        ensureActive();
        jsonWriter.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor f, Object obj) throws IOException {
        // Object fields go through encodeField, which handles null, nesting and the
        // ignoreNullValues rule.
        return encodeField(obj, f.name);
    }

    @Override
    public final ValueEncoderContext value(String s) throws IOException {
        ensureActive();
        jsonWriter.value(s);
        return this;
    }

    @Override
    public final ValueEncoderContext value(boolean z) throws IOException {
        ensureActive();
        jsonWriter.value(z);
        return this;
    }

    // Returns the actual JsonValueWriter instance that value was written into.
    public final JsonValueWriter encodeValue(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }

        // JsonWriter can encode all Number subclasses natively
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        }

        if (value.getClass().isArray()) {
            // byte arrays are written as a single Base64 string
            if (value instanceof byte[]) {
                ensureActive();
                // NO_WRAP gives one string with no line breaks. For example, the bytes {1, 2, 3}
                // are written as "AQID".
                jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
                return this;
            }
            // Only int, long, double and boolean primitive arrays are written directly here.
            // Number[] and other reference arrays recurse per element, and other primitive arrays
            // fail the Object[] cast.
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int x : (int[]) value) {
                    jsonWriter.value(x);
                }
            } else if (value instanceof long[]) {
                for (long x : (long[]) value) {
                    ensureActive();
                    jsonWriter.value(x);
                }
            } else if (value instanceof double[]) {
                for (double x : (double[]) value) {
                    jsonWriter.value(x);
                }
            } else if (value instanceof boolean[]) {
                for (boolean x : (boolean[]) value) {
                    jsonWriter.value(x);
                }
            } else if (value instanceof Number[]) {
                for (Number x : (Number[]) value) {
                    encodeValue(x);
                }
            } else {
                for (Object x : (Object[]) value) {
                    encodeValue(x);
                }
            }
            jsonWriter.endArray();
            return this;
        }

        if (value instanceof Collection) {
            jsonWriter.beginArray();
            // Elements are written in the collection's iteration order, each through encodeValue.
            for (Object element : (Collection<?>) value) {
                encodeValue(element);
            }
            jsonWriter.endArray();
            return this;
        }

        if (value instanceof Map) {
            jsonWriter.beginObject();

            Map<?, ?> valueMap = (Map<?, ?>) value;
            for (Map.Entry<?, ?> entry : valueMap.entrySet()) {
                Object k = entry.getKey();
                // A key that is not a String makes the cast throw. That is reported as an
                // EncodingException that keeps the ClassCastException as its cause.
                try {
                    String key = (String) k;
                    encodeField(entry.getValue(), key);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    k, k.getClass()),
                            e);
                }
            }

            jsonWriter.endObject();
            return this;
        }

        // Otherwise, if there's an object encoder registered for the type, encode an object.
        Encoder objectEncoder = (ObjectEncoder<?>) objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            // The object encoder adds fields through this context, inside the braces written
            // around it.
            objectEncoder.encode(value, this);
            jsonWriter.endObject();
            return this;
        }

        // Otherwise, if there's a value encoder registered for the type, encode as a value.
        Encoder valueEncoder = (ValueEncoder<?>) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
             // The value encoder writes one bare value. DateEncoder, for example, writes a single
             // string.
             valueEncoder.encode(value, this);
            return this;
        }

        // Otherwise, if it's an enum, encode its name.
        if (value instanceof Enum<?>) {

            // Enums are written by name(), not by toString().
            String name = ((Enum<?>) value).name();
            ensureActive();
            jsonWriter.value(name);
            return this;
        }

        // Otherwise, encode it as an object with the fallback encoder.
        jsonWriter.beginObject();
        // With the default mode-0 fallback this throws. Other modes write a map entry's key and
        // value as two fields inside the object.
        fallbackEncoder.encode(value, this);
        jsonWriter.endObject();
        return this;
    }

    public final JsonValueWriter encodeField(Object obj, String name
    ) throws IOException {
        final Object value = obj;
        final String fieldName = name;

        // With ignoreNullValues, a null field is left out entirely, name included. Without it, the
        // name is followed by JSON null, so field "a" gives either nothing or "a":null.
        if (ignoreNullValues) {
            if (value == null) {
                return this;
            }
            ensureActive();
            jsonWriter.name(fieldName);
            return encodeValue(value);
        }
        ensureActive();
        jsonWriter.name(fieldName);
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        return encodeValue(value);
    }

    /**
     * Guards every write that calls it; an inactive context cannot be used again.
     */
    public final void ensureActive() throws IOException {
        if (!active)
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
    }
}
