/*
 * Adapts Requester.Observer to a single deliver hook. Every completion first dismisses the
 * progress view. A result reaches deliver only when liveness is non-null and alive, so results for
 * a dead screen are dropped. Failures only dismiss the progress view. onEvent dismisses using this
 * callback as the key, while task completions use the task.
 */
package app.base2;

import app.callback.ProgressView;
import app.loader.Requester;
import app.tasks.api.TaskListener;

public abstract class ResultCallback<P, T> implements Requester.Observer<P, T> {

	public ActiveCheck liveness;
	public ProgressView progressLayout;

	public ResultCallback(ActiveCheck liveness, ProgressView progressLayout) {
		this.liveness = liveness;
		this.progressLayout = progressLayout;
	}

	@Override public final void onStart() {

	}

	public abstract void deliver(P param, T result);

	@Override public final void onEvent(P param, T result) {
		progressLayout.dismiss(this);
		if (liveness != null && liveness.isAlive()) {
			deliver(param, result);
		}
	}

	@Override public final void onSuccess(TaskListener<P, T> task, P param, T result) {
		progressLayout.dismiss(task);
		if (liveness != null && liveness.isAlive()) {
			deliver(param, result);
		}
	}

	@Override public final void onFailure(TaskListener<P, T> task) {
		progressLayout.dismiss(task);
	}
}
