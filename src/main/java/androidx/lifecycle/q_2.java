package androidx.lifecycle;

/**
 * The app's result holder handed to its listeners (the keys of the generated voice files, a
 * permission result).
 */
public final class q_2 {
    public Object c;

    public q_2(Object c) {
        this.c = c;
    }
}
