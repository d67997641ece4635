/*
 * Backs the list of ringtones shown by a ringtone preference. Each row shows song text, and only
 * the selected song also gets a play/pause button and an optional seek bar. Taps become intents
 * sent to the service class from actions, carrying path, volume, looping, increasing-volume
 * settings and stream type taken from the preference. The selection is the pair of song id and
 * storage location, kept in fields that getView, both click listeners and selectSong read and
 * write. The adapter listens to the selected row's seek bar, and the last slider value feeds the
 * seek intents. Broadcast receivers for seek and update actions are unregistered and registered
 * again around each seek.
 */
package com.drabedex.preference.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.preference.RingtonePreference;
import com.drabedex.preference.holders.RingtoneHolder;
import com.drabedex.utils.audio.SongInfo;
import com.drabedex.utils.audio.StorageLocation;
import com.drabedex.utils.audio.player.PlayerActions;
import com.drabedex.utils.audio2.PlayerState;

import java.util.List;

public final class RingtoneAdapter extends BaseAdapter implements SeekBar.OnSeekBarChangeListener {
    public static void setPlayIcon(ImageView imageView) {
        imageView.setImageResource(android.R.drawable.ic_media_play);
    }
    public static void setPauseIcon(ImageView imageView) {
        imageView.setImageResource(android.R.drawable.ic_media_pause);
    }

    /**
     * Obrazek karty SDCardRingtone.
     */
    public int iconResource;

    /** Obecnie wybrany element. */
    private long selectedItemId;
    /**
     * Storage of the selected song. Together with selectedItemId it forms the selection key, so a
     * song with the same id in another storage is not treated as selected.
     */
    private StorageLocation selectedSource;
    /** Widok aktualnie odtwarzanego dzwieku. */
    private View playingView;

    /**
     * Progress bar aktualnie odtwarzanej piosenki.
     */
    SeekBar currentSeekBar;

    /**
     * Aktualna pozycja suwaka.
     */
    int progress;
    /**
     * Set true while the user drags a seek bar and false once the drag ends.
     */
    private volatile boolean seeking;


    public PlayerState player;

    /** Lista dzwiekow. */
    public List<SongInfo> ringtones;

    /**
     * Referencja do RingtonePreference.
     */
    public RingtonePreference preference;
    /**
     * Supplies the action strings and service class used by every intent sent from here.
     */
    public PlayerActions actions;

    Context context;

    @Override
    public final int getCount() {
        // A null list reads as empty; in the same case getItem gives null and getItemId gives 0.
        if (ringtones != null)
            return ringtones.size();
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (ringtones != null)
            return ringtones.get(position);
        return null;
    }

    @Override
    public final long getItemId(int position) {
        if (ringtones != null)
            return ringtones.get(position).id;
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Unlike getCount, this assumes ringtones is non-null, which holds whenever getCount
        // reported rows.
        final SongInfo song = ringtones.get(position);

        final View row;
        final RingtoneHolder holder;
        boolean newView = false;

        // Recycled rows carry their RingtoneHolder as tag, so views are looked up only once per
        // inflated row.
        if (convertView != null) {
            holder = (RingtoneHolder) convertView.getTag();
            row = convertView;
        } else {
            newView = true;

            row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(PreferenceResources.layout.preference_row_ringtone, parent, false);

            holder = new RingtoneHolder(row);
            row.setTag(holder);
        }

        // Zero keeps whatever image the layout gives the storage icon.
        if (iconResource != 0) holder.sdcardIcon.setImageResource(iconResource);

        // Only the selected row shows play controls. Every other row hides both button and bar,
        // which matters because a recycled row may still show them from its previous song.
        if (song.id == selectedItemId && song.storage == selectedSource) {
            if (playingView != row)
                playingView = row;

            if (preference.showProgressBar) {
                // A duration of -1 gets no bar, since there is no maximum to scale it to.
                if (song.getDurationMillis() != -1) {
                    holder.progress.setMax(song.getDurationMillis());
                    holder.progress.setOnSeekBarChangeListener(this);
                    holder.progress.setVisibility(View.VISIBLE);
                } else {
                    holder.progress.setVisibility(View.GONE);
                }
            } else {
                holder.progress.setVisibility(View.GONE);
            }

            // When the selected song is now drawn in a different row, the old row's bar is hidden
            // so that one bar at most stays visible.
            if (currentSeekBar != holder.progress) {
                if (currentSeekBar != null) {
                    currentSeekBar.setVisibility(View.GONE);
                }

                currentSeekBar = holder.progress;
            }

            // Pause icon while the player reports enabled, play icon otherwise.
            if (player.isEnabled())
                holder.playButton.setImageResource(android.R.drawable.ic_media_pause);
            else
                holder.playButton.setImageResource(android.R.drawable.ic_media_play);

            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
        }

        setTextOrHide(holder.title, song.getTitle());
        setTextOrHide(holder.artist, song.getArtist());
        // An album equal to the unknown placeholder or the default storage name becomes empty and
        // so is hidden, just like a null album.
        setTextOrHide(holder.album, song.album != null &&
                !song.unknownValue.equals(song.album) &&
                !song.defaultStorageName.equals(song.album)
                ? song.album : "");
        setTextOrHide(holder.duration, song.getFormattedDuration());

        // Przyciski play/pause

        final RingtoneHolder finalHolder = holder;
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                currentSeekBar = finalHolder.progress;

                ImageView playButton = finalHolder.playButton;
                Intent intent = new Intent();

                // When the player is active or not enabled, the icon switches to pause. When it is
                // not enabled, the last slider value is also added as a seek extra so playback
                // starts from there. Otherwise the icon goes back to play. Either way a toggle
                // intent is sent.
                if (player.isActive() || !player.isEnabled()) {
                    setPauseIcon(playButton);

                    if (!player.isEnabled()) {
                        intent.putExtra(actions.getSeekAction(), progress);
                    }

                    if (song.getDurationMillis() != -1) {
                        currentSeekBar.setMax(song.getDurationMillis());
                        currentSeekBar.setOnSeekBarChangeListener(RingtoneAdapter.this);
                        currentSeekBar.setVisibility(View.VISIBLE);
                    } else
                        currentSeekBar.setVisibility(View.GONE);

                } else
                    setPlayIcon(playButton);

                intent.setAction(actions.getToggleAction());
                intent.setClass(context, actions.getServiceClass());
                intent.putExtra("INTENT_SongPath", song.path);
                intent.putExtra("INTENT_SongVolume", preference.getVolume());
                intent.putExtra("INTENT_Increasing", preference.increasing);
                intent.putExtra("INTENT_IncreasingStartValue", preference.getIncreasingStartValue());
                intent.putExtra("INTENT_IncreasingTime", preference.getIncreasingTime());
                intent.putExtra("INTENT_Looping", preference.looping);
                intent.putExtra("INTENT_StreamType", preference.getMediaPlayerStreamType().streamType);
                context.startService(intent);
            }
        });

        // The storage icon shows only for songs on external storage.
        if (song.storage == StorageLocation.EXTERNAL)
            holder.sdcardIcon.setVisibility(View.VISIBLE);
        else
            holder.sdcardIcon.setVisibility(View.GONE);

        // Ustawienie kliknięcia rekordu
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                selectedItemId = song.id;
                selectedSource = song.storage;

                // Schowaj przycisk play u poprzednio wybranego dzwieku
                if (playingView != null) {
                    // The previously selected row loses its button and bar before this row gets
                    // them, so only one row shows controls.
                    playingView.findViewById(PreferenceResources.id.ringtone_play).setVisibility(View.GONE);
                    playingView.findViewById(PreferenceResources.id.ringtone_progress).setVisibility(View.GONE);
                }

                ImageView play = (ImageView) view.findViewById(PreferenceResources.id.ringtone_play);
                SeekBar progress = (SeekBar) view.findViewById(PreferenceResources.id.ringtone_progress);
                play.setVisibility(View.VISIBLE);
                // A row click always starts playback, so the icon is set to pause right away.
                setPauseIcon(play);

                if (preference.showProgressBar) {
                    if (song.getDurationMillis() != -1) {
                        progress.setMax(song.getDurationMillis());
                        // Progress starts at 0 for the newly chosen song.
                        progress.setProgress(0);
                        progress.setOnSeekBarChangeListener(RingtoneAdapter.this);
                        progress.setVisibility(View.VISIBLE);
                    } else
                        progress.setVisibility(View.GONE);
                }
                else
                    progress.setVisibility(View.GONE);

                currentSeekBar = progress;
                playingView = view;
                Intent intent = new Intent();
                // Unlike the button, the row sends the play action, not the toggle action.
                intent.setAction(actions.getPlayAction());
                intent.setClass(context, actions.getServiceClass());
                intent.putExtra("INTENT_SongPath", song.path);
                intent.putExtra("INTENT_SongVolume", preference.getVolume());
                intent.putExtra("INTENT_Looping", preference.looping);
                intent.putExtra("INTENT_Increasing", preference.increasing);
                intent.putExtra("INTENT_IncreasingStartValue", preference.getIncreasingStartValue());
                intent.putExtra("INTENT_IncreasingTime", preference.getIncreasingTime());
                intent.putExtra("INTENT_StreamType", preference.getMediaPlayerStreamType().streamType);
                context.startService(intent);

                // Clears any secondary progress left on the bar from an earlier seek.
                if (currentSeekBar != null)
                    currentSeekBar.setSecondaryProgress(0);

                // The selection is written again after the intent is sent. setSelectedSong then
                // hands the title and path to the preference.
                selectedItemId = song.id;
                selectedSource = song.storage;

                preference.setSelectedSong(song.getTitle(), song.path);
            }
        });

        return row;
    }

    /**
     * Jesli string jest pusty, schowaj TextView. Jesli nie, pokaz i nadaj wartosc.
     */
    private static void setTextOrHide(TextView tv, String s) {
        // isEmpty already covers null. INVISIBLE, not GONE, keeps the view's space, so the row
        // layout stays the same whether or not the text is present.
        if (s == null || TextUtils.isEmpty(s)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Stored on every change, whether by touch or by code, and later read by
        // onStopTrackingTouch and by the play button.
        this.progress = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Whatever bar the user grabs becomes the current one.
        currentSeekBar = seekBar;
        seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The receivers are off while the seek intent goes out and the bar is set, then registered
        // again. Example: dragging to 30000 on a bar whose max is the duration in milliseconds
        // sends INTENT_Seek 30000 and sets both progress and secondary progress to 30000.
        unregisterReceivers();
        seeking = false;
        Intent intent = new Intent();
        intent.setAction(actions.getSeekAction());
        intent.putExtra("INTENT_Seek", progress);
        intent.setClass(context, actions.getServiceClass());
        context.startService(intent);
        currentSeekBar.setProgress(progress);
        currentSeekBar.setSecondaryProgress(progress);
        registerReceivers();
    }

    private BroadcastReceiver seekReceiver;
    private BroadcastReceiver updateReceiver;
    private Handler handler;

    public final void registerReceivers() {
        // Unregistering first means repeated calls leave one registration per receiver. Both
        // receivers run on handler and require no permission from senders.
        unregisterReceivers();
        IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction(actions.getSeekAction());
        context.registerReceiver(seekReceiver, intentFilter, null, handler);

        intentFilter = new IntentFilter();
        intentFilter.addAction(actions.getUpdateAction());
        context.registerReceiver(updateReceiver, intentFilter, null, handler);
    }

    public final void unregisterReceivers() {
        // unregisterReceiver throws when a receiver is not registered. The empty catch lets this
        // be called in any state, as registerReceivers and onStopTrackingTouch do.
        try {
            context.unregisterReceiver(seekReceiver);
            context.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Matches by path in list order, and the first match wins.
     */
    public final void selectSong(String uri) {
        // With no songs, the current selection and text are left as they are.
        if (isListEmpty()) return;

        for (int i = 0; i < ringtones.size(); i++) {
            if (ringtones.get(i).getPath().equals(uri)) {
                SongInfo saavedSong = ringtones.get(i);

                selectedItemId = saavedSong.id;
                selectedSource = saavedSong.storage;

                preference.setSelectedSongText(saavedSong.getTitle());
                return;
            }
        }

        // No path matched, so the selection becomes id -2 in default storage. Both the selected
        // text and the summary then show the alarm clock ringtone string.
        selectedItemId = -2;
        selectedSource = SongInfo.DEFAULT_STORAGE;
        preference.setSelectedSongText(context.getString(PreferenceResources.string.cxPreferences_ringtone_alarmclock));
        preference.setSummary(context.getString(PreferenceResources.string.cxPreferences_ringtone_alarmclock));
    }

    public final boolean isListEmpty() {
        return ringtones == null || ringtones.size() == 0;
    }
}
