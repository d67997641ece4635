/*
 * Handles the result of the remote list download. A response that loadFromJson accepts is written
 * to selrelin.json in the cache directory for later reuse. A rejected response or a failure falls
 * back to loadFromNetwork, but only while the activity is active and not paused.
 */
package app.selrelin;

import loader.LoadCallback;
import app.util.AppUtils;

import java.io.File;

public final class MoreAppsCallback implements LoadCallback {
	public final MoreAppsManager manager;

	public MoreAppsCallback(MoreAppsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResponse(String result) {
		if (manager.loadFromJson(result)) {
			AppUtils.writeFile(new File(MoreAppsManager.getCacheDirectory(manager.fragment.getActivity()), "selrelin.json"), result);
		} else {
			if (manager.isActive() && !manager.paused)
				manager.loadFromNetwork();
		}
	}

	@Override
	public final void onFailure() {
		if (manager.isActive() && !manager.paused)
			manager.loadFromNetwork();
	}

}
