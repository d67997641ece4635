/*
 * Mutable pair filled by evaluate: whether the cycle is hit, and whether the time sits at the
 * anchor.
 */
package app.schedule2;

public final class ScheduleMatch {

    public boolean matches;
    public boolean boundary;
}
