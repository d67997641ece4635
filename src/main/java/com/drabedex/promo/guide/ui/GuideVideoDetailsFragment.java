/*
 * Shows one video guide's summary, author, follow entries, language flag and recommended-workouts
 * section, and embeds a VideoPlayerFragment as a child. onCreate reads the guide from the
 * "EXTRA_GuideEntry" argument, and onCreateView builds the detail views and the player fragment
 * only when that guide is present. onResume, and onStart after a result for request code 1, pass
 * getVideoId() and this fragment to the player fragment's a method; the two a overrides then
 * either keep the player they receive or report the failure. onPause copies playback state into
 * fields and drops the player, and the listener registered in a(d, boolean) reads those fields
 * back.
 */
package com.drabedex.promo.guide.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.guides.R;
import com.drabedex.preference.adapter.LanguageSelectorAdapter;
import com.drabedex.promo.guide.VideoEntry;
import com.drabedex.promo.guide.view.FollowIconView;
import com.google.android.youtube.player.a.ab;
import com.google.android.youtube.player.a.p;
import com.google.android.youtube.player.d;

import java.util.Locale;

public abstract class GuideVideoDetailsFragment extends Fragment implements d.b {
    TextView descriptionView;
    FollowIconView followIconView;
    protected VideoEntry guide;
    VideoPlayerFragment playerFragment;
    TextView authorView;
    private TextView recommendedWorkoutsView;
    private View recommendWorkoutsLayout;
    /**
     * Set by onActivityResult and stays set until an onStart finds playerFragment non-null, so one
     * result leads to one extra hand-off to the player fragment.
     */
    private boolean reinitializePlayer;
    /**
     * Written only in onPause; before the first pause this is 0 and wasPlaying is false, so the
     * listener added in a(d, boolean) does nothing.
     */
    private int playbackPosition;
    /**
     * Non-null from a(d, boolean) until onPause, which clears it so the state copy there runs once
     * per player received.
     */
    private d player;
    private boolean wasPlaying;

    /**
     * Subclasses supply this id for onStart and onResume, while a(d, boolean) loads guide.videoId
     * rather than this value.
     */
    public abstract String getVideoId();

    public boolean isValid() {
        return true;
    }

    /**
     * Keeps the player for onPause and registers the listener that reads wasPlaying and
     * playbackPosition before any video is loaded.
     */
    @Override
    public final void a(d youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.a(new d.c() {
            @Override
            public final void a() {
                // Resume playback at the position saved in onPause
                if (wasPlaying) {
                    player.a(playbackPosition);
                    player.b();
                }
            }
        });
        // Loading is skipped when wasRestored is true, when guide is null because no argument was
        // given, or when the activity is finishing or destroyed or this fragment is being removed.
        if (isActivityAlive() && !wasRestored && guide != null) {
            youTubePlayer.a(guide.videoId);
        }
    }

    /**
     * Nothing is shown while isActivityAlive() is false; otherwise three service reasons open an
     * AlertDialog and every other reason shows a toast.
     */
    @Override
    public final void a(com.google.android.youtube.player.c errorReason) {
        Intent intent = null;
        if (isActivityAlive()) {
            // z is true only for the three reasons the dialog switches below handle, so their
            // default branch is never reached.
            boolean z;
            switch (errorReason) {
                case SERVICE_MISSING:
                case SERVICE_VERSION_UPDATE_REQUIRED:
                case SERVICE_DISABLED:
                    z = true;
                    break;
                default:
                    z = false;
                    break;
            }
            if (z) {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Missing and update-required share the intent from ab.b, disabled takes the one
                // from ab.a.
                switch (errorReason) {
                    case SERVICE_MISSING:
                    case SERVICE_VERSION_UPDATE_REQUIRED:
                        intent = ab.b(ab.a(activity));
                        break;
                    case SERVICE_DISABLED:
                        intent = ab.a(ab.a(activity));
                        break;
                }
                com.google.android.youtube.player.c.a_2 dialogListener = new com.google.android.youtube.player.c.a_2(activity, intent);
                p pVar = new p(activity);
                // Each case takes a different trio of p fields for title, message and button, then
                // returns so the toast is skipped.
                switch (errorReason) {
                    case SERVICE_MISSING:
                        builder.setTitle(pVar.b).setMessage(pVar.c).setPositiveButton(pVar.d, dialogListener).create().show();
                        return;
                    case SERVICE_VERSION_UPDATE_REQUIRED:
                        builder.setTitle(pVar.h).setMessage(pVar.i).setPositiveButton(pVar.j, dialogListener).create().show();
                        return;
                    case SERVICE_DISABLED:
                        builder.setTitle(pVar.e).setMessage(pVar.f).setPositiveButton(pVar.g, dialogListener).create().show();
                        return;
                    default:
                        String valueOf = String.valueOf(errorReason.name());
                        throw new IllegalArgumentException(valueOf.length() != 0 ? "Unexpected errorReason: ".concat(valueOf) : new String("Unexpected errorReason: "));
                }
            }
            Toast.makeText(getActivity(), String.format(getString(R.string.error_player), new Object[]{errorReason.toString()}), 1).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // recommendWorkoutsLayout is looked up before the guide check, so it is set even when the
        // bare layout is returned; with no guide every other view field and playerFragment stay
        // null, which makes onStart and onResume skip the player.
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(R.layout.promo_fragment_guide_video_details, viewGroup, false);
        this.recommendWorkoutsLayout = inflate.findViewById(R.id.hw_guideDetails_layRecommendWorkouts);
        if (guide == null) {
            return inflate;
        }
        this.descriptionView = (TextView) inflate.findViewById(R.id.hw_guideDetails_txtDescription);
        this.descriptionView.setText(guide.summary);
        this.authorView = (TextView) inflate.findViewById(R.id.hw_guideDetails_txtAuthor);
        this.authorView.setText(guide.author);
        this.followIconView = (FollowIconView) inflate.findViewById(R.id.hw_guideDetails_gridFollow);
        this.followIconView.setFollowEntries(guide.getFollowEntries());
        ImageView imageView = (ImageView) inflate.findViewById(R.id.hw_guideDetails_imgLanguageFlag);
        // The flag is hidden when the default locale has no language or already matches the
        // guide's; otherwise its drawable is found by the name from
        // LanguageSelectorAdapter.getFlagCode, and any exception is printed and leaves the flag as
        // laid out.
        if (TextUtils.isEmpty(Locale.getDefault().getLanguage()) || Locale.getDefault().getLanguage().equals(guide.getLanguage())) {
            imageView.setVisibility(8);
        } else {
            try {
                imageView.setImageResource(getActivity().getResources().getIdentifier(LanguageSelectorAdapter.getFlagCode(guide.getLanguage()), "drawable", getActivity().getPackageName()));
                imageView.setVisibility(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recommendedWorkoutsView = (TextView) inflate.findViewById(R.id.hw_guideDetails_txtRecommendedWorkouts);
        // Each new view gets a fresh player fragment in the player container; commit() runs later,
        // and the first hand-off to it comes in onResume.
        this.playerFragment = new VideoPlayerFragment();
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.hw_guideDetails_ytPlayer, this.playerFragment);
        beginTransaction.commit();
        if (!guide.recommendedWorkouts.hasItems()) {
            this.recommendWorkoutsLayout.setVisibility(8);
        }
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // guide stays null when the arguments or the key are missing; a stored entry is cast to
        // VideoEntry.
        if (getArguments() == null || !getArguments().containsKey("EXTRA_GuideEntry")) {
            isValid();
        } else {
            this.guide = (VideoEntry) getArguments().getSerializable("EXTRA_GuideEntry");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 flags the player for a new hand-off; every result still reaches the
        // superclass.
        if (requestCode == 1) {
            this.reinitializePlayer = true;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.reinitializePlayer && this.playerFragment != null) {
            this.reinitializePlayer = false;
            this.playerFragment.a(getVideoId(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.playerFragment != null) {
            this.playerFragment.a(getVideoId(), this);
        }
    }

    private boolean isActivityAlive() {
        // Activity.isDestroyed() exists only from API 17, so older devices check only finishing
        // and removal.
        if ((Build.VERSION.SDK_INT >= 17 ? this != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving() : this != null && getActivity() != null && !getActivity().isFinishing() && !isRemoving())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            // The saved position and playing flag are taken before a() is called on the player and
            // the field is cleared; the next a(d, boolean) receives a player again and its
            // listener uses these values.
            this.playbackPosition = this.player.d();
            this.wasPlaying = this.player.c();
            this.player.a();
            this.player = null;
        }
    }
}
