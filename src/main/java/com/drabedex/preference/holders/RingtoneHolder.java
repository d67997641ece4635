/*
 * Holds the child views of a ringtone row: title, artist, album, duration, storage icon, progress
 * bar and play button. The constructor finds each one once by id, so code that binds the row can
 * reach them without repeated lookups.
 */
package com.drabedex.preference.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;

public final class RingtoneHolder {
	public TextView title;
	public TextView artist;
	public TextView album;
	public TextView duration;
	public ImageView sdcardIcon;
	public SeekBar progress;
	public ImageView playButton;

	/**
	 * Every view is taken from the view passed in; if the layout lacks an id, findViewById returns
	 * null and that field stays null.
	 */
	public RingtoneHolder(View view) {
		title = (TextView) view.findViewById(PreferenceResources.id.ringtone_title);
		artist = (TextView) view.findViewById(PreferenceResources.id.ringtone_artist);
		album = (TextView) view.findViewById(PreferenceResources.id.ringtone_album);
		duration = (TextView) view.findViewById(PreferenceResources.id.ringtone_duration);
		sdcardIcon = (ImageView) view.findViewById(PreferenceResources.id.ringtone_sdcard);
		progress = (SeekBar) view.findViewById(PreferenceResources.id.ringtone_progress);
		playButton = (ImageView) view.findViewById(PreferenceResources.id.ringtone_play);
	}

}
