/*
 * Abstract base layout for sound selector views, holding a preference key, a play button, and the
 * sound callback and time store that subclasses supply. The constructor calls both abstract
 * getters before any subclass field initializers have run, so implementations must not rely on
 * subclass fields.
 */
package app.whistle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.audio.ringtone.SoundCallback;
import app.preferences.TimeStore;

public abstract class BaseSoundSelector extends LinearLayout {
	public TimeStore countdownTimes;
	public String key;
	public View playButton;
	public SoundCallback mediaActions;

	public abstract SoundCallback getMediaPlayerServiceActions();
	public abstract TimeStore getCountdownObserverTimesProvider();

	public BaseSoundSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		mediaActions = getMediaPlayerServiceActions();
		countdownTimes = getCountdownObserverTimesProvider();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
