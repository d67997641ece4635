package app.base2;

/**
 * A fragment told when it is put on the back stack and when it is shown again from there.
 */
public interface FragmentHooks {
	void onStackPushed();

	void onStackRestored();
}
