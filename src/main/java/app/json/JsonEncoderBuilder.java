/*
 * Keeps per-class encoders for JSON output in two maps. A class sits in at most one of them,
 * because registering it in one removes it from the other. The constructor registers value
 * encoders for String, Boolean and Date. The fallback starts as the mode-0 encoder, which throws
 * for unregistered types.
 */
package app.json;

import config.EncoderConfig;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Collects the object and value encoders used to write objects as JSON. String, Boolean and Date
 * values have built-in value encoders.
 */
public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {

    public static final FallbackEncoder  DEFAULT_FALLBACK = new FallbackEncoder(0);

    public static final StringEncoder STRING_ENCODER = new StringEncoder();
    public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();
    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    /**
     * Both maps are keyed by exact Class. JsonValueWriter looks them up with getClass, so
     * subclasses do not match.
     */
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();

    public FallbackEncoder  fallbackEncoder = DEFAULT_FALLBACK;

    /**
     * When false, null fields are written as JSON null instead of being left out.
     */
    public boolean ignoreNullValues = false;

    public final EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {

        objectEncoders.put(type, encoder);
        // Removing the type from the value map keeps it from having both kinds of encoder. A later
        // registration of the same type replaces the earlier one.
        valueEncoders.remove(type);
        return (this);
    }

    public JsonEncoderBuilder() {

        Class type = String.class;
        this.valueEncoders.put(type, STRING_ENCODER);
        this.objectEncoders.remove(type);
        type = Boolean.class;
        this.valueEncoders.put(type, BOOLEAN_ENCODER);
        this.objectEncoders.remove(type);
        type = Date.class;
        this.valueEncoders.put(type, DATE_ENCODER);
        this.objectEncoders.remove(type);
    }

    /**
     * An encoder for {@link Date} types, writing them as ISO-8601 strings in UTC.
     */
    public static final class DateEncoder implements ValueEncoder {

        public static final SimpleDateFormat ISO_FORMAT =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Formatting in UTC makes the literal 'Z' correct. For example, epoch 0 is written as
            // "1970-01-01T00:00:00.000Z".
            ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object o, Object ctx) throws IOException {
            Date value = (Date) o;
            String formatted = ISO_FORMAT.format(value);
            ((ValueEncoderContext) ctx).value(formatted);
        }
    }
}
