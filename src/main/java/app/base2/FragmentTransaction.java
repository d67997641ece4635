/*
 * Captures every argument of one showFragment call so it can be posted and run later. Unlike
 * FragmentShowTask, it does no lifecycle check of its own.
 */
package app.base2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentOptions;

public final class FragmentTransaction implements Runnable {

	public final BaseFragmentChanger changer;
	public final FragmentManager     manager;
	public final Fragment            fragment;
	public final Bundle              bundle;
	public final FragmentOptions     options;

	public FragmentTransaction(BaseFragmentChanger changer, FragmentManager manager, Fragment fragment, Bundle bundle, FragmentOptions options) {
		this.changer = changer;
		this.manager = manager;
		this.fragment = fragment;
		this.bundle = bundle;
		this.options = options;
	}

	@Override public final void run() {
		changer.showFragment(manager, fragment, bundle, options);
	}

}
