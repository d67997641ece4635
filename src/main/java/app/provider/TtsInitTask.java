/*
 * Creates the platform TextToSpeech for a TtsSetup, wraps it in TtsWrapper and stores it on the
 * owner, which also receives the init callback.
 */
package app.provider;

import app.tts3.TtsWrapper;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

public final class TtsInitTask implements Runnable
{
	@Override
	public final void run() {
		try {
			// With no stored engine name the default engine is used; otherwise that name is
			// passed. Exceptions are printed, and owner.tts is then left unchanged.
			if (TextUtils.isEmpty(owner.fallback.getEngine(owner.host))) {
				owner.tts = new TtsWrapper(new TextToSpeech(owner.host.getApplicationContext(), owner));
			} else {
				owner.fallback.getEngine(owner.host);
				owner.tts = new TtsWrapper(new TextToSpeech(owner.host.getApplicationContext(), owner, owner.fallback.getEngine(owner.host)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TtsInitTask(TtsSetup owner)
	{
		this.owner = owner;
	}

	public final TtsSetup owner;
}
