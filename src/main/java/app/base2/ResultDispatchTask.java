/*
 * Delivers cached pending results to the listeners registered in changer.callbacks under each
 * result's tag, but only while the host is resumed. Results with no listener stay cached for a
 * later run, and delivered ones are removed. The loop runs over a copy of the values because
 * entries are removed from the map during it.
 */
package app.base2;

import com.drabedex.android.app.BaseFragmentChanger;

import java.util.ArrayList;
import java.util.Collection;

public final class ResultDispatchTask implements Runnable {

	public final BaseFragmentChanger changer;

	public ResultDispatchTask(BaseFragmentChanger changer) {
		this.changer = changer;
	}

	@Override
	public final void run() {
		final boolean active = changer.host.isLifecycleActive();
		if (active) {
			try {
				if (!changer.cache.pendingResults.isEmpty()) {
					for (BaseFragmentChanger.PendingResult result : new ArrayList<BaseFragmentChanger.PendingResult>((Collection<BaseFragmentChanger.PendingResult>) changer.cache.pendingResults.values())) {
						try {
							ResultListener listener = (ResultListener) changer.callbacks.get(result.tag);
							if (listener != null) {
								listener.onResult(result.tag, result.result, result.extra);
								changer.cache.pendingResults.remove(result.tag);
							}
						} catch (Exception e) {
							// A listener failure ends the loop with the tag attached, so results
							// not yet reached stay cached.
							throw new RuntimeException("tag: " + result.tag.toString(), e);
						}
					}
				}
			} catch (Exception e) {
				// Runtime exceptions, including the tagged wrapper above, pass through unchanged;
				// anything else is wrapped.
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				throw new RuntimeException(e);
			}
		}
	}

}
