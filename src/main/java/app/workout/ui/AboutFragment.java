/*
 * Builds the about screen from an inflated layout and wires each entry to an action: opening links
 * or a mail chooser, showing text dialogs or a settings dialog, popping up a social menu, and
 * writing small flags to default SharedPreferences. onCreateView looks up every entry, fills
 * titles and summaries through StringResolver, and stores most of them in fields. onResume then
 * attaches click listeners to seven of those fields and onPause detaches the same seven, so
 * onCreateView must have set the fields before either runs. The social entry, the toggle, the
 * details entry and the long press on the license text get their listeners once, in onCreateView.
 */
package app.workout.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import app.base2.FragmentId;
import app.preferences.TimeStore;
import app.prefs2.IntPrefs;
import app.res.ids.LayoutIds;
import app.res.ids.MenuIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.ui.AppSettingsFragment;
import app.ui.MessageDialog2;
import app.tables.TableConfig;
import app.update.Profiles;
import app.util.AppUtils;
import speech2.TimingSettings;
import ui.base.BaseFragment;

import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TogglePreference;

import java.util.Locale;

@FragmentId(10)
public class AboutFragment extends BaseFragment {
    /**
     * These stay null until onCreateView assigns them, and onPause and onResume dereference them
     * without checks.
     */
    public Preference websitePref;
    public Preference versionPref;
    public Preference dialogPref;
    public Preference licensePref;

    public Preference urlPref;
    public Preference emailPref;
    public Preference licenseTextPref;
    public Preference socialPref;
    public TogglePreference togglePref;

    @Override
    public final
    String getSubtitle(Context appContext) {
        // The string is resolved against the context passed in rather than getActivity().
        return StringResolver.getString(StringKeys.joiobAuqEke, appContext);
    }

    @Override
    public final
    void onPause() {
        // Detaches the seven listeners that onResume attaches; socialPref is in neither list and
        // keeps the listener set in onCreateView.
        websitePref.setOnPreferenceClickListener(null);
        versionPref.setOnPreferenceClickListener(null);
        dialogPref.setOnPreferenceClickListener(null);
        licensePref.setOnPreferenceClickListener(null);
        urlPref.setOnPreferenceClickListener(null);
        emailPref.setOnPreferenceClickListener(null);
        licenseTextPref.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public final
    void onResume() {
        // The pairing does not follow the names: versionPref gets ackListener, dialogPref gets
        // launcherListener and licensePref gets dialogListener.
        websitePref.setOnPreferenceClickListener(websiteListener);
        versionPref.setOnPreferenceClickListener(ackListener);
        dialogPref.setOnPreferenceClickListener(launcherListener);
        licensePref.setOnPreferenceClickListener(dialogListener);
        urlPref.setOnPreferenceClickListener(urlListener);
        emailPref.setOnPreferenceClickListener(emailListener);
        licenseTextPref.setOnPreferenceClickListener(licenseListener);
        super.onResume();
    }

    @Override
    public final
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A toast is shown every time the fragment is created, including when it is re-created.
        showToast(StringResolver.getString(StringKeys.lk_ujbzuAmn, getActivity()));
        showMessage(null);
        setScreenTypes(ScreenType.PHONE);
    }

    @Override
    public final
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_kjwdgujx, container, false);

        websitePref = (Preference) view.findViewById(ResourceIds.joiobAuq_Dckdvwxne);
        // This summary is a fixed literal, while the title beside it is resolved through
        // StringResolver.
        websitePref.setSummary("DevStudio - www.devstudio.example");
        websitePref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_codmubjyz, getActivity()));

        versionPref = (Preference) view.findViewById(ResourceIds.joiobAuq_Vcgrswv);
        versionPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_uozarbh, getActivity()));

        // If the package lookup throws, the exception is swallowed and the version summary stays
        // as the layout set it.
        try {
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionPref.setSummary(pinfo.versionName);
        }
        catch (Exception e) {
        }

        socialPref = (Preference) view.findViewById(ResourceIds.joiobAuq_FmakyeUb);
        socialPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_eyttxjUm, getActivity()));
        // This listener is set only here, so it stays attached across pause and resume.
        socialPref.setOnPreferenceClickListener(socialMenuListener);

        dialogPref = (Preference) view.findViewById(ResourceIds.joiobAuq_Esaz);
        dialogPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_deti, getActivity()));

        licensePref = (Preference) view.findViewById(ResourceIds.joiobAuq_TcglcOnUfy);
        licensePref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_TozubOzUar, getActivity()));


        urlPref = (Preference) view.findViewById(ResourceIds.joiobAuq_PpxukkgPbfckl);
        urlPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_obqdjpsPwyndy, getActivity()));
        urlPref.setSummary(StringResolver.getString(StringKeys.yecpipdPoigrx, getActivity()));

        emailPref = (Preference) view.findViewById(ResourceIds.joiobAuq_Cmcskkb);
        emailPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_byvbjpn, getActivity()));
        emailPref.setSummary(StringResolver.getString(StringKeys.vncfCbsuazr, getActivity()));

        Separator separator = (Separator) view.findViewById(ResourceIds.joiobAuq_pcezbibxeLckrstep);
        separator.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_Lskmwfym, getActivity()));

        licenseTextPref = (Preference) view.findViewById(ResourceIds.joiobAuq_BctocLqlrhmm);
        licenseTextPref.setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn_Lskmwfym_Bjfpp, getActivity()));
        // A long press on this entry stores the "act" flag through ActivationLongClickListener.
        licenseTextPref.setAdditionalPreferenceLongClickListener(new ActivationLongClickListener(this));

        separator = (Separator) view.findViewById(ResourceIds.joiobAuq_pcezbibxeAhiyduizq);
        separator.setTitle(StringResolver.getString(StringKeys.lk_Avnqztfah, getActivity()));

        Preference aet = (Preference) view.findViewById(ResourceIds.joiobAuq_xlpkibqlfIhnb);
        aet.setSummary(getTitleText(StringKeys.lk_AvnqztfahIxnw));

        togglePref = (TogglePreference) view.findViewById(ResourceIds.joiobAuq_FggdlianAhutlyjcp);
        // The key "aet" is the same one read below; with nothing stored, the default true makes
        // the toggle start checked.
        togglePref.setKey("aet");
        togglePref.setTitle(
                StringResolver.getString(StringKeys.lk_FqejcapcAmktgcvwm, getActivity()
                ));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        togglePref.setChecked(prefs.getBoolean("aet", true));
        togglePref.setOnPreferenceChangedListener(new ToggleChangeListener(this));


        Preference detailsPref = (Preference) view.findViewById(ResourceIds.joiobAuq_FggdlianAhutlyjcpPghfikhPifqpd);
        detailsPref.setTitle(
                getTitleText(StringKeys.lk_ujbzuAmn_obqdjpsPwyndy)
        );
        detailsPref.setSummary(
                getTitleText(StringKeys.lk_FqejcapcAmktgcvwmPenwazwPnvqkh)
        );
        // DetailClickListener receives both the fragment and this entry; the entry stays a local,
        // so onPause and onResume never touch it.
        detailsPref.setOnPreferenceClickListener(new DetailClickListener(this, detailsPref));

        return view;
    }

    // Counts taps on the version entry
    public PreferenceActionListener ackListener           = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            SharedPreferences sp              = PreferenceManager.
                    getDefaultSharedPreferences(getActivity());
            // A missing key reads as 0, so the first tap stores 1; commit() writes synchronously,
            // unlike the apply() used in ActivationLongClickListener.
            int    numberOfPresses = sp.getInt("ack", 0);
            sp.edit().putInt("ack", ++numberOfPresses).commit();
            return true;
        }
    };

    public PreferenceActionListener launcherListener      = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            DialogFragment alert = new AppSettingsFragment();
            // Not cancelable, so back or an outside touch will not dismiss it; the tag
            // "launcher_a" names it in the fragment manager.
            alert.setCancelable(false);
            alert.show(getFragmentManager(), "launcher_a");
            return true;
        }
    };


    public PreferenceActionListener dialogListener    = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            MessageDialog2 newDialog;
            newDialog = MessageDialog2.newTitledInstance(
                    StringResolver.getString(StringKeys.lk_ujbzuAmn_TozubOzUar, getActivity()),
                    StringResolver.getString(StringKeys.mvufwt_btqccsswv_vhzw, getActivity())
            );
            // Unlike the settings dialog this one can be dismissed, and it is added under the tag
            // "a".
            newDialog.cancelable = true;
            newDialog.show(getFragmentManager(), "a");
            return true;
        }
    };
    public PreferenceActionListener emailListener     = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            // A plain-text send intent carrying a recipient, a subject and a body, offered through
            // a chooser below.
            Intent emailI = new Intent(android.content.Intent.ACTION_SEND);
            emailI.setType("text/plain");

            emailI.putExtra(
                    android.content.Intent.EXTRA_EMAIL,
                    new String[]{"contact@devstudio.example"}
            );
            Locale locale = Locale.getDefault();
            // Stays empty if the package lookup throws, so the subject can still be built.
            String versionName = "";
            try {
                versionName = getActivity().getPackageManager().
                        getPackageInfo(getActivity().getPackageName(), 0).versionName;
            }
            catch (Exception e) {
            }
            String language = locale.getLanguage();
            // The display variant is appended only when it is present. Example: version "1.2" and
            // language "de" with no variant give a subject of the title, then " 1.2 -  (de)", with
            // two spaces after the dash.
            if (!TextUtils.isEmpty(locale.getDisplayVariant())) {
                language = language + "-" + locale.getDisplayVariant();
            }
            emailI.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    StringResolver.getString(StringKeys.j6q_icu_nxkt, getActivity())
                            + " " + versionName + " - "
                            + " (" + language + ")"
            );
            StringBuilder sb = new StringBuilder();

            sb.append("Application data (include it in mail if you have any problems)\n");
            // Two preference stores, both read through the TimeStore type, feed the body, one
            // "key: value" line per key.
            TimeStore intPrefs = TimingSettings.getInstance(getActivity());
            // Assumes Profiles.timing has at least 23 entries; fewer throws
            // ArrayIndexOutOfBoundsException, and any extra entries are left out of the mail.
            for (int i = 0; i < 23; i++) {
                sb.append(Profiles.timing[i] + ": " + intPrefs.getValue(Profiles.timing[i]) + "\n");
            }
            intPrefs = IntPrefs.getInstance(getActivity());
            // The same bound rule applies: the DEFAULT keys need at least 11 entries.
            for (int i = 0; i < 11; i++) {
                sb.append(TableConfig.Source.DEFAULT[i] + ": " + intPrefs.getValue(TableConfig.Source.DEFAULT[i]) + "\n");
            }
            emailI.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());

            // createChooser always shows the app picker, titled with the same string as the email
            // entry; the transition override is applied after the start.
            getActivity().startActivity(
                    Intent.createChooser(
                            emailI,
                            StringResolver.getString(StringKeys.lk_ujbzuAmn_byvbjpn, getActivity())
                    )
            );
            AppUtils.overrideActivityTransition(getActivity());
            return true;
        }
    };
    public PreferenceActionListener urlListener       = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            // Opens whatever urlPref shows as its summary, which onCreateView set from a resource
            // string, so changing that summary changes the target.
            Intent ki = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPref.getSummary()));
            getActivity().startActivity(ki);
            AppUtils.overrideActivityTransition(getActivity());
            return true;
        }
    };
    public PreferenceActionListener websiteListener   = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            // The link is built from byte values decoded with the platform default charset and is
            // then opened the same way as in urlListener.
            String url = new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 99, 97
                    , 121, 110, 97, 120, 46, 99, 111, 109});
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(i);
            AppUtils.overrideActivityTransition(getActivity());
            return true;
        }
    };
    public PreferenceActionListener licenseListener   = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            MessageDialog2 newDialog;
            // The title matches the license text entry; the body is the toString() of d_2.Q called
            // with "beeps_license".
            newDialog = MessageDialog2.newTitledInstance(
                    StringResolver.getString(StringKeys.lk_ujbzuAmn_Lskmwfym_Bjfpp, getActivity()),
                    com.google.android.play.core.appupdate.d_2.Q(getActivity(), "beeps_license").toString()
            );
            newDialog.cancelable = true;
            newDialog.show(getFragmentManager(), "an");
            return true;
        }
    };
    public PreferenceActionListener socialMenuListener = new PreferenceActionListener() {
        @Override
        public final
        boolean onPreferenceAction(Preference preference) {
            // A new popup, anchored to the social entry's view, is built on every tap.
            PopupMenu popup = new PopupMenu(
                    getActivity(),
                    socialPref
            );
            popup.getMenuInflater().inflate(MenuIds.j6q_ursv_cmakye, popup.getMenu());

            // The titles of the first two menu items are replaced with localized strings, so the
            // menu resource needs at least two items or getItem throws.
            popup.getMenu().getItem(0).setTitle(
                    StringResolver.getString(StringKeys.lk_ujbzuAmn_eyttxjUmOaFbcbzdnu, getActivity())
            );
            popup.getMenu().getItem(1).setTitle(
                    StringResolver.getString(StringKeys.lk_ujbzuAmn_eyttxjUmOaTxiqrtq, getActivity())
            );
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final
                boolean onMenuItemClick(MenuItem menuItem) {
                    // Items are matched by id, not position; any other id returns false, leaving
                    // the click unhandled. These links use the fragment's startActivity and skip
                    // the transition override that the other links apply.
                    if(menuItem.getItemId() == ResourceIds.vnchMrsv_cmakyeUb_ihFnhfblmz) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/devstudio")));
                        return true;
                    }
                    else if(menuItem.getItemId() == ResourceIds.vnchMrsv_cmakyeUb_ihTjnutbp) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/devstudio")));
                        return true;
                    }
                    return false;
                }
            });
            popup.show();
            return true;
        }
    };
}
