package registry;

/**
 * An entry that android.support.v4.media.c_2.i maps to its class.
 */
public interface Registration {
}
