/*
 * Object encoder whose behaviour is fixed by an integer mode given at construction.
 * JsonEncoderBuilder uses mode 0 as its default fallback.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;

import descriptors.MapEntryDescriptors;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/** Mode 0 fails for unknown types; any other mode writes a map entry's key and value. */
public final class FallbackEncoder implements ObjectEncoder {
    public final int mode;
    public FallbackEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public final void encode(Object obj, Object enc) throws IOException {
        // Dispatch goes by value, not by source order, so 0 always reaches the throw and every
        // other mode takes the default branch.
        switch (mode) {
            default:
                // In non-zero modes, obj must be a Map.Entry, or the cast throws
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext context = (ObjectEncoderContext) enc;
                context.add(MapEntryDescriptors.KEY, entry.getKey());
                context.add(MapEntryDescriptors.VALUE, entry.getValue());
            return;
            case 0:
                // getCanonicalName is null for anonymous and local classes, so the message then
                // reads "null".
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
