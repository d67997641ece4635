/*
 * Fragment base that mirrors its lifecycle into a LifecycleRegistry, builds a helper and a
 * ParamsHolderImpl in onCreate, and defers visibility callbacks until it is resumed. Visibility
 * changes are posted to the hosting BaseActivity helper's handler, or held in pendingActions and
 * posted in onResume. Back presses pop the helper's screen changer, which requires the helper to
 * be an ActivityChanger. The hosting activity must be a BaseActivity.
 */
package app.base2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.callback.PlaybackCallback;
import app.navigation2.ActivityChanger;
import com.drabedex.android.app.LifecycleRegistry;

public abstract class BaseFragment<Param, Result, Helper extends BaseHelper> extends Fragment implements ParamsHolder<Param, Result>, BackHandler, ActiveCheck {
	public LifecycleRegistry           lifecycle;
	public Helper                      helper;
	public ParamsHolderImpl<Param, Result> paramsHolder;
	/**
	 * Each VisibleAction created in setUserVisibleHint comes from one anonymous class and carries
	 * the same tag, so they are all equal and the set holds at most one of them.
	 */
	public HashSet<Runnable> pendingActions = new HashSet<Runnable>();
	public boolean visible = false;

	public BaseFragment() {
		lifecycle = new LifecycleRegistry();
	}

	/**
	 * Creates the holder on demand when this is called before onCreate.
	 */
	public final Param getParams() {
		if (paramsHolder == null)
			paramsHolder = new ParamsHolderImpl<Param, Result>(this);
		return paramsHolder.getParams();
	}
	public abstract static class VisibleAction implements Runnable {
		public String tag = "onFragmentVisibleAction";
		@Override
		public final boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			VisibleAction that = (VisibleAction) o;

			return !(tag != null ? !tag.equals(that.tag) : that.tag != null);

		}

		@Override
		public final int hashCode() {
			return tag != null ? tag.hashCode() : 0;
		}
	}
	/**
	 * Hook run on the activity helper's handler each time visibility actually flips; empty by
	 * default.
	 */
	public void onVisibleChanged(boolean visible) {

	}

	@Override public final void setUserVisibleHint(final boolean visible) {
		super.setUserVisibleHint(visible);

		// A repeated hint with the same value is ignored, so onVisibleChanged only sees real
		// changes.
		if (this.visible == visible)
			return;
		this.visible = visible;
		VisibleAction action = new VisibleAction() {
			@Override public final void run() {
				onVisibleChanged(visible);
			}
		};
		if (lifecycle.isResumed()) {
			((BaseActivity) getActivity()).helper.handler.post(action);
		} else {
			// HashSet.add keeps an existing equal element, so the old action is removed first to
			// keep the newest value. For example, false then true while paused leaves only the
			// true action, and onResume runs onVisibleChanged(true) once.
			pendingActions.remove(action);
			pendingActions.add(action);
		}
	}

	public final void showMessage(String msg) {
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null && activity.getSupportActionBar() != null)
			activity.getSupportActionBar().setSubtitle(msg);
	}

	/**
	 * Despite the name, this writes the action bar title and does nothing when there is no
	 * activity or action bar.
	 */
	public final void showToast(String msg) {
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null && activity.getSupportActionBar() != null)
			activity.getSupportActionBar().setTitle(msg);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		lifecycle.state = LifecycleRegistry.LifecycleState.CREATED;
		lifecycle.notifyObservers();
		// The helper is built before super.onCreate, and paramsHolder is rebuilt afterward so it
		// reads the current arguments.
		helper = (Helper) createHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		paramsHolder = new ParamsHolderImpl<Param, Result>(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		lifecycle.destroy();

		// Dropping queued actions and detaching the holder means a later sendResult on this holder
		// returns without reaching an activity.
		pendingActions.clear();

		if (paramsHolder != null)
			paramsHolder.fragment = null;
	}

	public abstract ActivityChanger createHelper(Bundle savedInstanceState);

	@Override public void onPause() {
		super.onPause();
		lifecycle.state = LifecycleRegistry.LifecycleState.PAUSED;
		lifecycle.notifyObservers();
	}

	@Override public void onResume() {
		super.onResume();
		lifecycle.state = LifecycleRegistry.LifecycleState.RESUMED;
		lifecycle.notifyObservers();

		if (getActivity() instanceof PlaybackCallback) {

		}
		if (!pendingActions.isEmpty()) {
			// The loop runs over a copy because removing from the HashSet while iterating it would
			// throw ConcurrentModificationException.
			List<Runnable> actions = new ArrayList<>(pendingActions);
			for (Runnable action : actions) {
				((BaseActivity) getActivity()).helper.handler.post(action);
				pendingActions.remove(action);
			}
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (helper != null)
			helper.saveState(outState);
	}

	@Override public boolean handleBack() {
		return ((ActivityChanger) helper).screenChanger.popBackStack();
	}

	@Override public boolean isAlive() {
		// False once the fragment is detached, the activity is finishing or destroyed, or the
		// fragment is being removed.
		return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
	}
}
