/*
 * Runs the settings hub: seven entries that each open another screen by number when clicked, plus
 * one toggle bound to the key "acp". The toggle's change listener is attached only between
 * onResume and onPause. Switching the toggle on while resumed calls onSettingChanged, which does
 * nothing here. ReminderSettingsFragment overrides both that hook and bindPreferences.
 */
package app.settings3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.StringResolver;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.TogglePreference;
import ui.base.BaseFragment;

public class PreferenceSettingsFragment extends BaseFragment implements PreferenceActionListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public TogglePreference toggle;

    /**
     * Not final, so a subclass can extend this. The subclass must call super first, because toggle
     * is assigned only here.
     */
    public void bindPreferences(ViewGroup v) {
        Preference preference = (Preference) v.findViewById(ResourceIds.brnnqalt_pcissvobUI);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_tcmzIanyzsfde, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_ocbhxlma);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_Rouqwqyl, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_bvtqmqanf);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.vrhoSryuikehTkja_rryzpntep, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_qgbdc);
        preference.setOnPreferenceClickListener(this);
        // This entry sends clicks to onPreferenceAction, but no branch there compares its id, so a
        // click on it only returns true.
        preference.setTitle(StringResolver.getString(StringKeys.vrhoSryuikehTkja_gcgmf, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_zmjmdlwfaTna);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_bycvcqiqv_Tus, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_zmjmdlwfaWbqfyme);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_bycvcqiqv_Bfemq, getActivity()));
        preference = (Preference) v.findViewById(ResourceIds.brnnqalt_yyrjexAwqRyagtse);
        preference.setOnPreferenceClickListener(this);
        preference.setTitle(StringResolver.getString(StringKeys.lk_vippvpRchsyzm_ouwshuAnaRtrdwzn, getActivity()));
        toggle = (TogglePreference) v.findViewById(ResourceIds.brnnqaltBxaztzAvmRymbbwf_qeaIxbmpeunmWnuhFgi);
        // onSharedPreferenceChanged compares against this key, so the key must be set before
        // onResume attaches the listener.
        toggle.setKey("acp");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToast(StringResolver.getString(StringKeys.lk_hiinhaqgdm_amcgchof, getActivity()));
        showMessage(null);
        setScreenTypes(ScreenType.PHONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.j6q_nefhmbli_cmbcvhaa, container, false);
        bindPreferences((ViewGroup) v);
        return v;
    }

    @Override
    public final void onPause() {
        this.toggle.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The listener is attached before super.onResume, and notifyChanged runs last.
        this.toggle.setOnPreferenceChangedListener(this);
        super.onResume();
        notifyChanged();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only a change to "acp" that leaves the toggle checked calls the hook. Switching the
        // toggle off does nothing here.
        if (this.toggle.getKey().equals(str) && this.toggle.checked) {
            onSettingChanged();
        }
    }

    @Override
    public final boolean onPreferenceAction(Preference preference) {
        // Maps entry ids to screen numbers: 17, 8 (alarms), 7 (exercises), 6, 16 and 4. Every
        // click returns true, whether or not an id matched.
        if (preference.getId() == ResourceIds.brnnqalt_pcissvobUI) {
            getPresenter().screenChanger.showScreen(17);
        } else if (preference.getId() == ResourceIds.brnnqalt_ocbhxlma) {
            getPresenter().screenChanger.showScreen(8);
        } else if (preference.getId() == ResourceIds.brnnqalt_bvtqmqanf) {
            getPresenter().screenChanger.showScreen(7);
        } else if (preference.getId() == ResourceIds.brnnqalt_zmjmdlwfaTna) {
            getPresenter().screenChanger.showScreen(6);
        } else if (preference.getId() == ResourceIds.brnnqalt_zmjmdlwfaWbqfyme) {
            getPresenter().screenChanger.showScreen(16);
        } else if (preference.getId() == ResourceIds.brnnqalt_yyrjexAwqRyagtse) {
            getPresenter().screenChanger.showScreen(4);
        }
        return true;
    }

    /**
     * An empty hook that runs when the "acp" toggle turns on.
     */
    public void onSettingChanged() {
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context);
    }
}
