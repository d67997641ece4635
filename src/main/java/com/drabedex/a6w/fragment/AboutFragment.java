/*
 * Builds an about screen of themed preference rows and sends each row's tap to a listener that
 * opens a view intent, a dialog, a popup menu or a mail chooser. onCreateView must run first: it
 * finds every row and stores it in the fields, sets the theme, titles and summaries, and attaches
 * the social click and license long-press listeners. onResume then attaches the other ten click
 * listeners and onPause removes them, so those taps are only handled while the fragment is
 * resumed. Two handlers only write a counter or a flag to the default shared preferences.
 */
package com.drabedex.a6w.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.EulaDialog;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.TranslatorsFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.Separator;
import com.drabedex.utils.update.Refreshable;
import com.drabedex.utils.system.android.AssetReader;
import com.drabedex.utils.system.android.transition.ActivityTransitions;

import java.util.Locale;

@ScreenId(10)
public final class AboutFragment extends BaseFragment
{

  /**
   * Row views that onCreateView fills; onResume and onPause dereference them, so they rely on the
   * view having been created first.
   */
  private Preference websitePref,
    versionPref,
    launcherPref,
    infoPref,
    urlPref,
    feedbackPref,
    homePref,
    fontLicensePref,
    beepsLicensePref,
    aboutPref,
    socialPref;

  @Override
  public final String getText2(Context context)
  {
    // Resolves the text with the caller's context, not with the attached activity.
    return SystemHelper.getText(AppResources.Strings.piosxAtbEcn, context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle2(SystemHelper.getText(AppResources.Strings.re_yftyfAew, getActivity()));
    setSubtitle2(null);
    // Clears the subtitle with null and limits the screen to the single PHONE display mode.
    setDisplayModes(new DisplayMode[] { DisplayMode.PHONE });
  }


  /**
   * Opens a view intent whose address is built at run time from a byte array, then applies the
   * shared open transition. Returning true marks the tap as handled, as every handler here does.
   */
  private PreferenceClickListener websiteClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      Intent visitSite = new Intent(
        Intent.ACTION_VIEW,
        Uri.parse(
          new String(new byte[] {
            104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 99, 97, 121, 110,
            97, 120, 46, 99, 111, 109
          })
        )
      );
      getActivity().startActivity(visitSite);
      ActivityTransitions.applyOpenTransition(getActivity());
      return true;
    }
  };

  /**
   * Builds a plain-text send intent for the support mailbox, with a subject naming the app, its
   * version and the locale, and a body dumping current settings, then lets the user pick an app.
   */
  private PreferenceClickListener feedbackClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      Intent send = new Intent(Intent.ACTION_SEND);
      send.setType("text/plain");
      send.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@samplestudio.example" });

      Locale locale = Locale.getDefault();

      // If the package lookup throws, the version stays the empty string and the subject is still
      // built.
      String app_ver = "";
      try
      {
        app_ver = getActivity().getPackageManager().getPackageInfo(
          getActivity().getPackageName(),
          0
        ).versionName;
      }
      catch (Exception e)
      {
      }

      // For example, version 2.1 with language de and no variant gives the app name, then " 2.1 -
      // (de)"; a non-empty display variant is added inside the brackets after a hyphen.
      send.putExtra(Intent.EXTRA_SUBJECT,
        SystemHelper.getText(AppResources.Strings.p6w_eut_bpty, getActivity()) + " "+
          app_ver + " -  (" + locale.getLanguage() +
          (TextUtils.isEmpty(locale.getDisplayVariant()) ?
            "" : "-" + locale.getDisplayVariant()) + ")");

      StringBuilder body = new StringBuilder();
      body.append("Application data (include it in mail if you have any problems)\n");
      CountdownPrefs prefs = CountdownPrefs.getInstance(getActivity());
      // Each settings key and then each sound key is written as "key: value" on its own line, read
      // through the countdown and sound preference singletons, in the order of the key arrays.
      for (int i = 0; i < AppConfig.settingKeys.length; i++)
        body.append(AppConfig.settingKeys[i] + ": " + prefs.getValue(AppConfig.settingKeys[i]) + "\n");
      SoundPrefs soundPrefs = SoundPrefs.getInstance(getActivity());
      for (int i = 0; i < AppConfig.SoundKeys.keys.length; i++)
        body.append(AppConfig.SoundKeys.keys[i] + ": " + soundPrefs.getValue(AppConfig.SoundKeys.keys[i]) + "\n");

      send.putExtra(Intent.EXTRA_TEXT, body.toString());
      // The chooser has a localized title and lets the user pick the sending app; the open
      // transition follows it.
      getActivity().startActivity(
        Intent.createChooser(send, SystemHelper.getText(AppResources.Strings.re_yftyfAew_vfvgpjt, getActivity())));
      ActivityTransitions.applyOpenTransition(getActivity());
      return true;
    }
  };

  private PreferenceClickListener fontLicenseClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // Reads the font license from the bundled asset into a cancelable titled dialog shown under
      // tag "r"; each dialog here uses its own tag.
      MessageDialog2 dialog = MessageDialog2.newTitledMessage(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_yfvgLpccrxi, getActivity()),
        AssetReader.readAsset("ROBOTO_LICENSE.txt", getActivity()).toString()
      );
      dialog.cancelable = true;
      dialog.show(getFragmentManager(), "r");
      return true;
    }
  };

  private PreferenceClickListener launcherClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      EulaDialog dialog = new EulaDialog();
      // The EULA dialog is marked non-cancelable, unlike the license and info dialogs.
      dialog.setCancelable(false);
      dialog.show(getFragmentManager(), "launcher_a");
      return true;
    }
  };

  private PreferenceClickListener infoClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // The dialog title is the same string used as the info row's title.
      MessageDialog2 dialog = MessageDialog2.newTitledMessage(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_TvzzhOfUwj, getActivity()),
        SystemHelper.getText(AppResources.Strings.spajsl_mhilhmzwa_pnds, getActivity()));
      dialog.cancelable = true;
      dialog.show(getFragmentManager(), "a");
      return true;
    }
  };

  private PreferenceClickListener urlClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // Opens whatever the url row shows as its summary, so the target follows the localized
      // summary string set in onCreateView.
      Intent visitSite = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPref.getSummary()));
      getActivity().startActivity(visitSite);
      ActivityTransitions.applyOpenTransition(getActivity());
      return true;
    }
  };

  private PreferenceClickListener homeClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      ((Refreshable) getActivity()).refresh();
      return true;
    }
  };

  private PreferenceClickListener beepsLicenseClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // Works like the font license handler but reads the "beeps_license" asset; the title matches
      // the row title.
      MessageDialog2 dialog = MessageDialog2.newTitledMessage(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_Lzkrczeq_Biqdh, getActivity()),
        AssetReader.readAsset("beeps_license", getActivity()).toString()
      );
      dialog.cancelable = true;
      dialog.show(getFragmentManager(), "an");
      return true;
    }
  };

  private PreferenceClickListener aboutClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // Shows the translators fragment with a localized title and body under tag "ar".
      TranslatorsFragment.create(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_Tiiahsarmtre, getActivity()),
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_TiiahsarmtreIcmi, getActivity())
      ).show(getFragmentManager(), "ar");
      return true;
    }
  };

  // Counts taps on the version entry.
  private PreferenceClickListener ackClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // A missing key reads as 0, and commit() writes at once; for example, the third tap reads 2
      // and stores 3.
      int ack = prefs.getInt("ack", 0);
      prefs.edit().putInt("ack", ack + 1).commit();
      return true;
    }
  };

  private PreferenceClickListener socialClick = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // Anchors the popup to the social row and renames menu items by position 0 to 2, so the menu
      // resource must hold at least three items in that order.
      PopupMenu popup = new PopupMenu(getActivity(), socialPref);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(AppResources.Menus.p6w_qjrg_uvfefe, popup.getMenu());
      popup.getMenu().getItem(0).setTitle(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_yftyddUqOsFmqtiihb, getActivity()));
      popup.getMenu().getItem(1).setTitle(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_yftyddUqOsTiwiayk, getActivity()));
      popup.getMenu().getItem(2).setTitle(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_yftyddUqOsGacvsyPccf, getActivity()));

      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
      {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
          // Items are matched by id, not by position; each known id opens its social network page
          // in a view intent, and any other id returns false, which leaves the click unhandled.
          if (item.getItemId() == AppResources.Ids.bhilMjrg_uvfefeUh_olFfgqpdve)
          {
            startActivity(
              new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplestudio")));
            return true;
          }
          else if (item.getItemId() == AppResources.Ids.bhilMjrg_uvfefeUh_olTbmfhty)
          {
            startActivity(
              new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplestudio")));
            return true;
          }
          else if (item.getItemId() == AppResources.Ids.bhilMjrg_uvfefeUh_olGtssztPfnj)
          {
            startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://plus.google.com/u/0/100000000000000000000")));
            return true;
          }
          return false;
        }
      });
      popup.show();
      return true;
    }
  };

  /**
   * Sets the ten listeners before calling super; the social row keeps the listener it got in
   * onCreateView and is not touched here.
   */
  @Override
  public void onResume()
  {
    websitePref.setOnPreferenceClickListener(websiteClick);
    versionPref.setOnPreferenceClickListener(ackClick);
    launcherPref.setOnPreferenceClickListener(launcherClick);
    infoPref.setOnPreferenceClickListener(infoClick);
    urlPref.setOnPreferenceClickListener(urlClick);
    feedbackPref.setOnPreferenceClickListener(feedbackClick);
    homePref.setOnPreferenceClickListener(homeClick);
    fontLicensePref.setOnPreferenceClickListener(fontLicenseClick);
    beepsLicensePref.setOnPreferenceClickListener(beepsLicenseClick);
    aboutPref.setOnPreferenceClickListener(aboutClick);
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup root =
      (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_rjbjaant, container, false);

    websitePref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_Dlpxcwcty);
    // The theme is read once from the application context and applied to every row and to the
    // separator.
    Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());
    websitePref.setTheme(theme);
    websitePref.setSummary("Sample Studio - www.samplestudio.example");
    websitePref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_wvdravpcv, getActivity()));

    versionPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_Vlllzwa);
    versionPref.setTheme(theme);
    versionPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_ovzfxvn, getActivity()));
    // If the package lookup fails, the version row is left with no summary.
    try
    {
      PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(
        getActivity().getPackageName(), 0);
      versionPref.setSummary(pinfo.versionName);
    }
    catch (Exception e)
    {
    }

    socialPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_FvfefeUh);
    socialPref.setTheme(theme);
    socialPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_yftyddUq, getActivity()));
    socialPref.setOnPreferenceClickListener(socialClick);

    launcherPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_Ebft);
    launcherPref.setTheme(theme);
    launcherPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_xltn, getActivity()));

    infoPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_TllfjOsUze);
    infoPref.setTheme(theme);
    infoPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_TvzzhOfUwj, getActivity()));

    urlPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_PycorklPvlggd);
    urlPref.setTheme(theme);
    urlPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_iiqipjyPsqmom, getActivity()));
    urlPref.setSummary(SystemHelper.getText(AppResources.Strings.eyitehcPcapwr, getActivity()));

    feedbackPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_Cvhmrkg);
    feedbackPref.setTheme(theme);
    feedbackPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_vfvgpjt, getActivity()));
    feedbackPref.setSummary(SystemHelper.getText(AppResources.Strings.bhijCtrfora, getActivity()));

    homePref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_royvbNrlVepwnsz);
    homePref.setTheme(theme);
    homePref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_vympzFopLfxqgiAjiVmehpol, getActivity()));

    // The separator only heads the license rows and gets no listener.
    Separator license = (Separator) root.findViewById(AppResources.Ids.piosxAtb_hljtiigdyLggjresh);
    license.setTheme(theme);
    license.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_Lzkrczeq, getActivity()));

    fontLicensePref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_FvhmLqptusc);
    fontLicensePref.setTheme(theme);
    fontLicensePref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_yfvgLpccrxi, getActivity()));

    beepsLicensePref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_BlyijLvrlnqi);
    beepsLicensePref.setTheme(theme);
    beepsLicensePref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_Lzkrczeq_Biqdh, getActivity()));
    // A long press on this entry stores the "act" flag.
    beepsLicensePref.setAdditionalPreferenceLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public boolean onLongClick(View v)
      {
        // apply() saves in the background, unlike the commit() used by the version tap counter.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
          .edit()
          .putBoolean("act", true)
          .apply();
        return true;
      }
    });

    aboutPref = (Preference) root.findViewById(AppResources.Ids.piosxAtb_Tyugjtnipolw);
    aboutPref.setTheme(theme);
    aboutPref.setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew_Tiiahsarmtre, getActivity()));

    return root;
  }

  /**
   * Removes the same ten listeners that onResume set, before calling super, so those taps do
   * nothing while the fragment is paused; the social and long-press listeners stay attached.
   */
  @Override
  public void onPause()
  {
    websitePref.setOnPreferenceClickListener(null);
    versionPref.setOnPreferenceClickListener(null);
    launcherPref.setOnPreferenceClickListener(null);
    infoPref.setOnPreferenceClickListener(null);
    urlPref.setOnPreferenceClickListener(null);
    feedbackPref.setOnPreferenceClickListener(null);
    homePref.setOnPreferenceClickListener(null);
    fontLicensePref.setOnPreferenceClickListener(null);
    beepsLicensePref.setOnPreferenceClickListener(null);
    aboutPref.setOnPreferenceClickListener(null);
    super.onPause();
  }
}
