/*
 * Contract with one method for anything that can be paused on request.
 */
package app.layouts;

public interface Pausable {
    void pause();
}
