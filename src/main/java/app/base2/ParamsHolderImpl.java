/*
 * Reads a fragment's parameter object from its arguments under ARG_FRAGMENT_PARAMS. It sends a
 * result to the hosting activity's onResult together with the head of the DialogTag stored in
 * those arguments.
 */
package app.base2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogTag;

public final class ParamsHolderImpl<Param, Result> implements ParamsHolder<Param, Result> {

	public Fragment fragment;
	public Param    params;

	public ParamsHolderImpl(Fragment fragment) {
		this.fragment = fragment;

		Bundle arguments = fragment.getArguments();
		if (arguments != null && arguments.containsKey("ARG_FRAGMENT_PARAMS"))
			params = (Param) arguments.get("ARG_FRAGMENT_PARAMS");
	}

	public final Param getParams() {
		// While params is null, every call repeats the lookup, so arguments set after construction
		// are still picked up.
		if (params == null && fragment != null) {
			Bundle arguments = fragment.getArguments();
			if (arguments != null && arguments.containsKey("ARG_FRAGMENT_PARAMS"))
				params = (Param) arguments.get("ARG_FRAGMENT_PARAMS");
		}
		return params;
	}

	public final void sendResult(Result result) {
		Fragment callback = fragment;

		// After the fragment is cleared in BaseFragment.onDestroy, or when the fragment has no
		// activity, the result is dropped silently.
		if (callback == null)
			return;
		FragmentActivity activity = callback.getActivity();

		if (activity == null)
			return;
		if (activity instanceof ResultListener) {
			final DialogTag tag;
			if (callback != null && callback.getArguments() != null)
				tag = (DialogTag) callback.getArguments().getSerializable("DialogTag");
			else
				tag = null;
			((ResultListener) activity).onResult(tag != null ? tag.head : null, getParams(), result);
		} else {
			// A host activity that is not a ResultListener is treated as a programming error.
			throw new RuntimeException("Activity must implement FragmentListener");
		}
	}

}
