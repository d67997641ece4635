/*
 * Liveness query; ResultCallback checks it before delivering a result.
 */
package app.base2;

public interface ActiveCheck {

	boolean isAlive();

}
