/*
 * Shows the changer's single cached pending fragment, but only while the host lifecycle is
 * resumed. Otherwise it does nothing and the entry stays for a later run. The fragment is built
 * through its no-argument constructor, and if that fails the entry is kept and nothing is shown.
 */
package app.base2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;

public final class FragmentShowTask implements Runnable {

	public final BaseFragmentChanger changer;

	public FragmentShowTask(BaseFragmentChanger changer) {
		this.changer = changer;
	}

	@Override
	public final void run() {
		final boolean active = changer.host.isLifecycleActive();
		if (active) {
			try {
				BaseFragmentChanger.PendingFragment pendingFragment = changer.cache.pendingFragment;
				if (pendingFragment != null) {
					Fragment fragment;
					try {
						fragment = pendingFragment.fragmentClass.newInstance();
					} catch (Exception e) {
						e.printStackTrace();
						fragment = null;
					}
					if (fragment != null) {
						FragmentManager manager = changer.fragmentManager;
						BaseFragmentChanger.PendingFragment current = changer.cache.pendingFragment;
						changer.showFragment(manager, fragment, current.arguments, current.options);
						// The entry is cleared only after showFragment returns, so if showFragment
						// throws, the pending fragment stays cached.
						changer.cache.pendingFragment = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
