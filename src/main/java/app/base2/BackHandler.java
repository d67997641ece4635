/*
 * Back-press hook; BaseFragment answers it with its screen changer's popBackStack result.
 */
package app.base2;

public interface BackHandler {

	boolean handleBack();

}
