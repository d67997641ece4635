/*
 * Shows one video guide's details and hosts an embedded YouTube player for its video. onCreate
 * reads the guide from the arguments. onCreateView binds the text, follow icons and language flag,
 * and adds a PlayerFragment child. onResume, and onStart after request code 1 returns, hand that
 * child the developer key and this listener. On success the video is loaded or cued at the saved
 * position; onPause saves the position and playing state, then releases and destroys the player,
 * so every resume builds a new one.
 */
package app.guides2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.guide.VideoGuideEntry;
import app.guide.WorkoutRecommendation;
import app.picker.LanguageCountryMapper;

import com.drabedex.promo.guide.view.FollowIconView;
import com.google.android.youtube.player.internal.ServiceCallException;

import promo.R;

import java.util.HashMap;
import java.util.Locale;

import playerapi.PlayStoreUtils;
import playerapi.PlayerListenerAdapter;
import playerapi.PlayerWrapper;

import playererror.PlayerErrorReason;

import validation.ArgumentChecks;

/**
 * Subclasses supply the developer key and may override handleMissingGuide.
 */
public abstract class GuideDetailsFragment extends Fragment implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener
{
  /**
   * Created in bindGuideViews only, so it stays null when no guide was supplied; initializePlayer
   * relies on that.
   */
  public PlayerFragment playerFragment;
  public View recommendedWorkoutsLayout;
  public VideoGuideEntry guide;
  /**
   * Position in milliseconds read in onPause; 0 also means a first start.
   */
  public int playbackPosition;
  /**
   * Set when request code 1 returns, so that onStart initializes the player again.
   */
  public boolean pendingInit;
  public boolean wasPlaying;
  /**
   * Non-null only between a successful initialization and the next onPause, which casts it to
   * PlayerWrapper.
   */
  public com.google.android.youtube.player.YouTubePlayer player;

  /**
   * Guard used in the asynchronous player callbacks so the UI and player are not touched once the
   * activity is finishing, destroyed or this fragment is being removed.
   */
  public final boolean isFragmentActive()
  {
    return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
  }

  @Override
  public final void onInitializationSuccess(PlayerWrapper playerWrapper, boolean wasRestored)
  {
    // Kept so onPause can read the playback state and release this player.
    player = playerWrapper;
    PlayerInitListener initListener = new PlayerInitListener(this);
    try
    {
      // The listener callbacks cannot throw checked exceptions, so each RemoteException from the
      // service is rethrown as the unchecked ServiceCallException.
      playerWrapper.service.setPlaybackListener(new PlayerListenerAdapter(initListener));
    } catch(RemoteException e)
    {
      throw new ServiceCallException(e);
    }
    // A video is loaded only on a fresh initialization that has a guide. It starts at the position
    // that onPause saved, and plays on only if it was playing then (a first start plays from 0).
    if(isFragmentActive() && !wasRestored && guide != null)
    {
      try
      {
        // Example: paused at 42000 ms with wasPlaying false, the video is cued at 42000 and waits;
        // with wasPlaying true it is loaded and plays from 42000.
        if(wasPlaying || playbackPosition == 0)
          playerWrapper.service.loadVideo(guide.videoId, playbackPosition);
        else
          playerWrapper.service.cueVideo(guide.videoId, playbackPosition);
      } catch(RemoteException e)
      {
        throw new ServiceCallException(e);
      }
    }
  }

  @Override
  public final void onInitializationFailure(PlayerErrorReason playerError)
  {
    if(isFragmentActive())
    {
      // Only the unknown, disabled and version-update reasons get a dialog; every other reason
      // falls to the toast below.
      switch(playerError)
      {
        case PlayerErrorReason_Unknown:
        case PlayerErrorReason_ServiceDisabled:
        case PlayerErrorReason_ServiceVersionUpdate:
          FragmentActivity activity = getActivity();
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          Intent intent = null;
          // Update and unknown open the store page for the YouTube package, restricted to the
          // store app; disabled opens the system app-details settings for that package.
          switch(playerError)
          {
            case PlayerErrorReason_ServiceVersionUpdate:
            case PlayerErrorReason_Unknown:
              String packageName = PlayStoreUtils.getYouTubePackageName(activity);
              intent = new Intent("android.intent.action.VIEW");
              intent.setData(PlayStoreUtils.storeUri.buildUpon().appendQueryParameter("id", packageName).build());
              intent.setPackage("com.android.vending");
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
              break;
            case PlayerErrorReason_ServiceDisabled:
              Uri fromParts = Uri.fromParts("package", PlayStoreUtils.getYouTubePackageName(activity), null);
              intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(fromParts);
              break;
          }
          // The intent chosen above is handed to the dialog's button listener.
          PlayerErrorReason.ErrorDialogListener errorDialogListener = new PlayerErrorReason.ErrorDialogListener(activity, intent);
          Locale locale = null;
          Resources   resources = activity.getResources();
          // Takes the locale from the current configuration and falls back to the default locale
          // if any part of that chain is null.
          if(resources != null && resources.getConfiguration() != null && resources.getConfiguration().locale != null)
          {
            locale = resources.getConfiguration().locale;
          }
          if(locale == null)
            locale = Locale.getDefault();
          // English texts that serve as defaults for every key read below.
          HashMap<String, String> translations = new HashMap();
          translations.put("error_initializing_player", "An error occurred while initializing the YouTube player.");
          translations.put("get_youtube_app_title", "Get YouTube App");
          translations.put("get_youtube_app_text", "This app won't run without the YouTube App, which is missing from your device");
          translations.put("get_youtube_app_action", "Get YouTube App");
          translations.put("enable_youtube_app_title", "Enable YouTube App");
          translations.put("enable_youtube_app_text", "This app won't work unless you enable the YouTube App.");
          translations.put("enable_youtube_app_action", "Enable YouTube App");
          translations.put("update_youtube_app_title", "Update YouTube App");
          translations.put("update_youtube_app_text", "This app won't work unless you update the YouTube App.");
          translations.put("update_youtube_app_action", "Update YouTube App");
          // Apply translations for the language first, then for the language and country
          com.google.android.play.core.appupdate.d_2.a(locale.getLanguage(), translations);
          String lang = locale.getLanguage();
          String country = locale.getCountry();
          // The builder is sized for language, underscore and country; for "de" and "AT" this
          // gives "de_AT" with capacity 5.
          StringBuilder sb = new StringBuilder(String.valueOf(lang).length() + 1 + String.valueOf(country).length());
          sb.append(lang).append("_").append(country);
          com.google.android.play.core.appupdate.d_2.a(sb.toString(), translations);
          String str = translations.get("error_initializing_player");
          String str2 = translations.get("get_youtube_app_title");
          String str3 = translations.get("get_youtube_app_text");
          String str4 = translations.get("get_youtube_app_action");
          String str5 = translations.get("enable_youtube_app_title");
          String str6 = translations.get("enable_youtube_app_text");
          String str7 = translations.get("enable_youtube_app_action");
          String str8 = translations.get("update_youtube_app_title");
          String str9 = translations.get("update_youtube_app_text");
          String str10 = translations.get("update_youtube_app_action");
          AlertDialog.Builder positiveButton;
          // Unknown reuses the "get YouTube app" texts; the default case cannot be reached,
          // because the outer switch admits only these three reasons.
          switch(playerError)
          {
            case PlayerErrorReason_ServiceDisabled:
              positiveButton = builder.setTitle(str5).setMessage(str6).setPositiveButton(str7, errorDialogListener);
              break;
            case PlayerErrorReason_ServiceVersionUpdate:
              positiveButton = builder.setTitle(str8).setMessage(str9).setPositiveButton(str10, errorDialogListener);
              break;
            case PlayerErrorReason_Unknown:
              positiveButton = builder.setTitle(str2).setMessage(str3).setPositiveButton(str4, errorDialogListener);
              break;
            default:
              String valueOf = String.valueOf(playerError.name());
              throw new IllegalArgumentException(valueOf.length() != 0 ? "Unexpected errorReason: ".concat(valueOf) : new String("Unexpected errorReason: "));
          }
          positiveButton.create().show();
          return;
        default:
          // The reason's name is formatted into the error_player string.
          Toast.makeText(getActivity(), String.format(getString(R.string.error_player), playerError.toString()), Toast.LENGTH_LONG).show();
          return;
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 1 marks the player for re-initialization in onStart once this fragment becomes
    // visible again.
    if(requestCode == 1)
      pendingInit = true;
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without the argument, guide stays null, so onCreateView binds nothing and no player fragment
    // is created; handleMissingGuide's result is not used.
    if(getArguments() == null || !getArguments().containsKey("EXTRA_GuideEntry"))
    {
      handleMissingGuide();
      return;
    }
    guide = (VideoGuideEntry) getArguments().getSerializable("EXTRA_GuideEntry");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.promo_fragment_guide_video_details, container, false);
    // Looked up before binding, because bindGuideViews may hide it.
    recommendedWorkoutsLayout = root.findViewById(R.id.hw_guideDetails_layRecommendWorkouts);
    if(guide != null)
      bindGuideViews(root);
    return root;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if(player != null)
    {
      PlayerWrapper wrapper = (PlayerWrapper) player;
      try
      {
        // The position and playing state are read before release, because the released player is
        // discarded and the next initialization starts from these values.
        playbackPosition = wrapper.service.getCurrentTimeMillis();
      } catch(RemoteException e)
      {
        throw new ServiceCallException(e);
      }
      try
      {
        wasPlaying = wrapper.service.isPlaying();
      } catch(RemoteException e)
      {
        throw new ServiceCallException(e);
      }
      try
      {
        wrapper.service.release(true);
        wrapper.playerView.release(true);
      } catch(RemoteException e)
      {
        throw new ServiceCallException(e);
      }
      wrapper.playerView.destroy();
      // Cleared so that a stale player is never reused; the next onResume initializes a fresh one.
      player = null;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Runs on every resume because onPause always destroys the player.
    initializePlayer();
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    if(pendingInit)
    {
      pendingInit = false;
      initializePlayer();
    }
  }

  // Passes the developer key and this listener to the player fragment and starts initialization
  private void initializePlayer()
  {
    // No player fragment exists when the view was created without a guide.
    if(playerFragment == null)
      return;
    String developerKey = getDeveloperKey();
    // The key is checked for emptiness before it reaches the player fragment.
    ArgumentChecks.requireNotEmpty("Developer key cannot be null or empty", developerKey);
    playerFragment.developerKey = developerKey;
    playerFragment.initializedListener = this;
    // The outcome arrives through onInitializationSuccess or onInitializationFailure on this
    // fragment.
    playerFragment.initialize();
  }

  private void bindGuideViews(View view)
  {
    TextView recommendedWorkouts;
    TextView txtDescription = (TextView) view.findViewById(R.id.hw_guideDetails_txtDescription);
    TextView txtAuthor = (TextView) view.findViewById(R.id.hw_guideDetails_txtAuthor);
    FollowIconView followIconView = (FollowIconView) view.findViewById(R.id.hw_guideDetails_gridFollow);
    recommendedWorkouts = (TextView) view.findViewById(R.id.hw_guideDetails_txtRecommendedWorkouts);
    txtDescription.setText(guide.summary);
    txtAuthor.setText(guide.author);
    followIconView.setFollowEntries(guide.followEntries);
    ImageView langIcon = (ImageView) view.findViewById(R.id.hw_guideDetails_imgLanguageFlag);
    // The flag is hidden when the device language is empty or equals the guide's language.
    // Otherwise the guide's language is mapped to a country code, and that code is used as a
    // drawable name; any exception is only logged.
    if(TextUtils.isEmpty(Locale.getDefault().getLanguage()) || Locale.getDefault().getLanguage().equals(guide.language))
    {
      langIcon.setVisibility(View.GONE);
    } else
    {
      try
      {
        String countryCode = LanguageCountryMapper.mapLanguageToCountry(guide.language);
        langIcon.setImageResource(getActivity().getResources().getIdentifier(countryCode,
                "drawable", getActivity().getPackageName()));
        langIcon.setVisibility(View.VISIBLE);
      } catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    // A new player fragment is added to the child container each time the views are bound.
    playerFragment = new PlayerFragment();
    FragmentManager childFragmentManager = getChildFragmentManager();
    childFragmentManager.beginTransaction().add(R.id.hw_guideDetails_ytPlayer, playerFragment, null).commit();
    WorkoutRecommendation recommendation = guide.recommendedWorkouts;
    // The recommendations block is hidden only when both the exercises and the tags are null or
    // empty; the recommendation object itself is used without a null check.
    boolean hasRecommendations = (recommendation.exercises != null && !recommendation.exercises.isEmpty())
            || (recommendation.tags != null && !recommendation.tags.isEmpty());
    if(!hasRecommendations)
    {
      recommendedWorkoutsLayout.setVisibility(View.GONE);
    }
  }

  public abstract String getDeveloperKey();

  /**
   * Hook called from onCreate when no guide argument exists; the default returns true.
   */
  public boolean handleMissingGuide()
  {
    return true;
  }
}
