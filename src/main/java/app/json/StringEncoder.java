/*
 * Writes a String through the value context. Either cast throws ClassCastException for any other
 * type.
 */
package app.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object ctx) throws IOException {
         ((ValueEncoderContext) ctx).value((String) value);
    }
}
