/*
 * Creates a Transport from a name, an Encoding and an a0_2 value.
 */
package app.event;

import com.applovin.exoplayer2.a0_2;

import transport.Transport;

public interface TransportFactory {

    Transport newTransport(String name, Encoding encoding, a0_2 transformer);
}
