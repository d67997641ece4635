/*
 * Mirrors the activity's Android lifecycle into a LifecycleRegistry, attaches an IntentManager to
 * that registry, and builds a subclass-supplied helper during onCreate. Activity results go to the
 * IntentManager at once while resumed and are queued as pending results otherwise. Dialog lookup,
 * state saving and dialog results all go through the helper, so they need onCreate to have run.
 * onResult casts the helper to ActivityChanger, so createHelper must return an object that is both
 * the Helper type and an ActivityChanger.
 */
package app.base2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.android.app.intent.IntentManager;

import app.dialog.DialogManager;
import app.dialog.DialogManagerProvider;
import app.dialog.DialogTag;
import app.navigation2.ActivityChanger;

public abstract class BaseActivity<Helper extends BaseHelper> extends AppCompatActivity implements DialogManagerProvider, ResultListener {
	public LifecycleRegistry lifecycle;
	public Helper           helper;

	public BaseActivity() {
		lifecycle = new LifecycleRegistry();
		intentManager = new IntentManager();
	}

	@Override public final DialogManager getDialogManager() {
		return helper.dialogManager;
	}

	public IntentManager intentManager;

	// Retrieve activity result codes and send them to intentManager
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IntentManager manager = intentManager;
		if (manager != null) {
			// The resumed check and the choice to deliver or queue run under the manager's lock,
			// so they act as one step for other code that synchronizes on the manager.
			synchronized (manager) {
				if (manager.lifecycle.isResumed())
					manager.deliverResult(requestCode, resultCode, data);
				else
					manager.pendingResults.add(new IntentManager.PendingResult(requestCode, resultCode, data));
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		// CREATED is broadcast before intentManager is added as an observer.
		lifecycle.state = LifecycleRegistry.LifecycleState.CREATED;
		lifecycle.notifyObservers();
		intentManager.activity = this;
		intentManager.lifecycle = lifecycle;
		lifecycle.addObserver(intentManager);
		// The helper is built before super.onCreate because that call recreates restored
		// fragments, and a fragment's BaseHelper reads root.helper.dialogManager, which must
		// already exist.
		helper = (Helper) createHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		lifecycle.destroy();
	}

	@Override public void onPause() {
		super.onPause();
		lifecycle.state = LifecycleRegistry.LifecycleState.PAUSED;
		lifecycle.notifyObservers();
	}

	@Override public void onResume() {
		super.onResume();
		lifecycle.state = LifecycleRegistry.LifecycleState.RESUMED;
		lifecycle.notifyObservers();
	}

	@Override public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null helper means onCreate has not built one yet, so only the superclass state is
		// saved.
		if (helper != null)
			helper.saveState(outState);
	}

	public abstract ActivityChanger createHelper(Bundle savedInstanceState);

	public final boolean isActive() {
		return !isFinishing() && !isDestroyed();
	}

	/**
	 * The top screen is popped first, so the screen changer receives the result after the screen
	 * that produced it has left the stack.
	 */
	@Override public final void onResult(DialogTag tag, Object param, Object result) {
		((ActivityChanger) helper).screenChanger.popBackStack();
		((ActivityChanger) helper).screenChanger.onResult(tag, param, result);
	}

}
