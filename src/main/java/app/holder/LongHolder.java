/*
 * Boxes a Long that the constructor sets to 3 (1L + 2L).
 */
package app.holder;

public final class LongHolder {
    public Long value;

    public LongHolder() {
        Long l =1L + 2L; this.value = l;
    }
}
