/*
 * Shared state for an activity or fragment helper: a lifecycle registry, the activity's fragment
 * manager, a dialog manager and a Handler. The fragment constructor chains its dialog manager to
 * the root activity helper's, so that activity helper must already exist. Handler() binds to the
 * constructing thread's Looper. Subclasses must also be ActivityChanger because saveState casts to
 * it.
 */
package app.base2;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import java.util.ArrayList;

import app.navigation2.ActivityChanger;

public abstract class BaseHelper {
	public LifecycleRegistry lifecycle;
	public FragmentManager   fragmentManager;
	public DialogManagerImpl dialogManager;

	public Handler handler;
	public String tag;

	public BaseHelper(Fragment base, LifecycleRegistry lifecycle, BaseActivity root) {
		handler = new Handler();
		tag = base.getClass().getName();
		this.lifecycle = lifecycle;
		this.fragmentManager = root.getSupportFragmentManager();
		this.dialogManager = new DialogManagerImpl(this, root.helper.dialogManager, tag);
	}

	public BaseHelper(BaseActivity base, LifecycleRegistry lifecycle) {
		handler = new Handler();
		tag = "root";
		this.lifecycle = lifecycle;
		this.fragmentManager = base.getSupportFragmentManager();
		this.dialogManager = new DialogManagerImpl(this, tag);
	}

	public final void saveState(Bundle outState) {
		BaseFragmentChanger c = ((ActivityChanger) this).screenChanger;
		// Only a top-level changer (parent null) with a non-empty stack writes ARG_FRAGMENT_STACK;
		// nested changers and empty stacks save nothing.
		if (c != null && c.parent == null && !c.stack.isEmpty()) {
			outState.putParcelableArrayList("ARG_FRAGMENT_STACK", new ArrayList<>(c.stack));
		}
	}

	public final boolean isLifecycleActive() {
		return lifecycle.isResumed();
	}

}
