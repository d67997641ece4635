/*
 * Shows a non-cancelable DialogFragment when the system may restrict the app's background work.
 * onCreate reads from the arguments the message, whether to hide the don't-show-again box, and a
 * mode that keeps the close button from working until battery optimizations are off. onCreateView
 * builds the view, wires the close and quit buttons, and counts how often the dialog has been
 * shown in the default SharedPreferences. onResume recolors the buttons for the current
 * restriction state and refreshes the settings list, so changes made in system settings show up on
 * return.
 */
package app.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.drabedex.view.BatterySettingsListView;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.button.MaterialButton;

import res.Ids;
import resources.Layouts;
import resources.Strings;

public class BatteryWarningDialog extends DialogFragment {
    public String mMessageText;
    public ViewHolder mViews;
    public boolean mHideDontShowAgain;
    public boolean mTurnOffMode;
    public MaterialButton mPositiveButton;
    public MaterialButton mNeutralButton;

    /**
     * Returns true when power saver is on (API 22 and up) or when, on API 23 and up, the package
     * is not exempt from battery optimizations. On older versions, or without a PowerManager, it
     * returns false.
     */
    public static boolean isBatteryRestricted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null)
                return false;

            if (powerManager.isPowerSaveMode()) {
                return true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs an attached activity. Resolves the attribute in the activity theme and reads a color
     * from the result, falling back to -1, which as an ARGB int is opaque white.
     */
    public final int getThemeColor(int attribute) {
        TypedValue typedValue = new TypedValue();
        getActivity()
            .getTheme()
            .resolveAttribute(attribute, typedValue, true);

        int[]         attrIdsToResolve = { attribute };
        TypedArray    arr              = getActivity().obtainStyledAttributes(typedValue.data, attrIdsToResolve);
        int           defaultColor     = -1;
        final int     color            = arr
            .getColor(
                0,
                defaultColor
            );

        arr.recycle();
        return color;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave the message null and both flags false.
        if (getArguments() != null) {
            Bundle args = getArguments();
            mMessageText = args.getString("cx_batteryOptimizations_message");
            mHideDontShowAgain = args.getBoolean("cx_batteryOptimizations_hideDontShowAgain6", false);
            mTurnOffMode = args.getBoolean("cx_batteryOptimizations_requireToTurnOffAndroidBatteryOptimizations", false);
        }

        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View root = inflater.inflate(
            Layouts.drabedex_battery_warning_dialog,
            container,
            false
        );

        mPositiveButton = root.findViewById(Ids.cxBatteryWarning_btnClose);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In turn-off mode, close works only after the restriction is lifted; until then
                // it just shows a toast. dismissAllowingStateLoss lets the dialog close even after
                // the host has saved its state.
                if (mTurnOffMode) {
                    if (isBatteryRestricted(getContext())) {
                        Toast.makeText(
                            getContext(),
                            getString(Strings.cx_batteryWarning_turnOffBatteryOptimizationsFirst),
                            Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        dismissAllowingStateLoss();
                    }
                } else {
                    dismissAllowingStateLoss();
                }

            }
        });

        mNeutralButton = root.findViewById(Ids.cxBatteryWarning_btnQuit);
        // The quit button is shown only in turn-off mode and finishes the host activity.
        mNeutralButton.setVisibility(mTurnOffMode ? View.VISIBLE : View.GONE);
        mNeutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        SharedPreferences prefs      = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read before this showing is counted, so the first display sees 0.
        int               timesShown = prefs
            .getInt(
                "cx_batteryOptimizations_timesShown6",
                0
            );

        mViews = new ViewHolder(root);
        if (!TextUtils.isEmpty(mMessageText)) {
            mViews.messageView.setText(mMessageText);
            mViews.messageView.setVisibility(View.VISIBLE);
        } else {
            mViews.messageView.setVisibility(View.GONE);
        }

        // The checkbox is hidden on the first showing or when the arguments ask for it.
        if (timesShown == 0 || mHideDontShowAgain) {
            mViews.dontShowCheckBox.setVisibility(View.GONE);
        } else {
            mViews.dontShowCheckBox.setText(getString(Strings.cx_batteryWarning_dont_show_again));
            mViews.dontShowCheckBox.setVisibility(View.VISIBLE);
            // On devices whose manufacturer or brand matches either listed name, or on API 22 and
            // up, the stored choice is used (default false). Older devices start checked. The
            // listener is attached after this call, so the starting state is not written to
            // preferences.
            mViews.dontShowCheckBox.setChecked(
                "Sony".equalsIgnoreCase(Build.MANUFACTURER) || "Sony".equalsIgnoreCase(Build.BRAND) ||
                "Lge".equalsIgnoreCase(Build.MANUFACTURER) || "Lge".equalsIgnoreCase(Build.BRAND)
                    ? prefs.getBoolean("cx_batteryOptimizations_dontShowAgain6", false)
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    ? prefs.getBoolean("cx_batteryOptimizations_dontShowAgain6", false)
                    : true);

            mViews.dontShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                     .putBoolean("cx_batteryOptimizations_dontShowAgain6", isChecked).apply();
                }
            });
        }

        // Update the times shown pref
        prefs.edit().putInt("cx_batteryOptimizations_timesShown6", timesShown + 1).apply();
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // In turn-off mode, close uses the primary text color while restricted and colorPrimary
        // once the restriction is lifted, so its look matches whether it will dismiss.
        if (mTurnOffMode) {
            if (isBatteryRestricted(getContext())) {
                mPositiveButton.setTextColor(getThemeColor(android.R.attr.textColorPrimary));

            } else {
                mPositiveButton.setTextColor(getThemeColor(android.R.attr.colorPrimary));
            }

            mNeutralButton.setTextColor(getThemeColor(android.R.attr.textColorSecondary));
        }

        // mViews is null until onCreateView has run.
        if (mViews != null) {
            mViews.settingsView.updatePowerSaverState();
            mViews.settingsView.updateOptimizationState();
        }
    }

    /**
     * Holds the message, checkbox and settings views found in the inflated root.
     */
    public final class ViewHolder {
        public TextViewExtended messageView;
        public CheckBox         dontShowCheckBox;
        public BatterySettingsListView settingsView;

        public ViewHolder(View root) {
            messageView = (TextViewExtended) root.findViewById(Ids.cxBatteryWarning_txtMessage);
            dontShowCheckBox = (CheckBox) root.findViewById(Ids.cxBatteryWarning_chkDontShowaAgain);
            settingsView = (BatterySettingsListView) root.findViewById(Ids.cxBatteryWarning_viewBatterySettings);
        }
    }
}
