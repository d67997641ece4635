/*
 * Builds a battery-settings panel with a power-saver row, a battery-optimization row and a list of
 * device-specific settings screens the user can open. The two fixed rows are shown or hidden by
 * API level. The constructor inflates the layout and binds its views through ViewHolder. It then
 * refreshes both rows with updatePowerSaverState and updateOptimizationState and wires click
 * handlers that start system or manufacturer activities, showing a failure toast when a start
 * throws. The extra screens come from the static ALL_SETTINGS table, filtered against the package
 * manager and cached in the static availableSettings, which every later instance reuses. Each
 * BatterySetting pairs an Intent with title and summary string resources, and some entries compute
 * the intent or text per call.
 */
package com.drabedex.view;

import promo.Drawables;
import res.Ids;
import resources.Layouts;
import resources.Strings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.drabedex.view.text.TextViewExtended;

import java.util.ArrayList;

public class BatterySettingsListView extends FrameLayout {
    /**
     * Fixed table of 36 candidate screens built in the static initializer; every index from 0 to
     * 35 is filled, so the constructor's loop never meets a null slot.
     */
    public static final BatterySetting[] ALL_SETTINGS;
    /**
     * Shared cache of the screens that passed the filter on this device; the constructor builds it
     * only while it is null, so the first instance's context decides its contents and later
     * instances reuse it as is.
     */
    public static ArrayList<BatterySetting> availableSettings;

    /**
     * Assigned before either update method runs, so their null check on views passes during
     * construction.
     */
    public final ViewHolder views;

    public BatterySettingsListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Kept in a local because it is reused below for every list item and divider.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent, so ViewHolder can find the children by searching this
        // view.
        inflater.inflate(Layouts.drabedex_battery_settings_list, this);
        this.views = new ViewHolder(this);
        // Cached API level, reused by the optimization check and by the app-details rule in the
        // list builder.
        int i = Build.VERSION.SDK_INT;
        // Tracks whether something already sits above the next list item, so a divider goes before
        // it; for example on API 21 the first item gets no divider and each later one does, while
        // on API 23 every item gets one.
        boolean hasItems = false;
        // The power-saver row and its divider need API 22; on older levels both are set to GONE so
        // they take no space.
        if (i >= 22) {
            this.views.saverLayout.setVisibility(View.VISIBLE);
            this.views.saverDivider.setVisibility(View.VISIBLE);
            updatePowerSaverState();
            this.views.saverSettings.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    // startActivity throws when nothing handles the action; the catch turns that
                    // into a toast instead of a crash.
                    try {
                        BatterySettingsListView.this.getClass();
                        Intent intent = new Intent();
                        intent.setAction("android.settings.BATTERY_SAVER_SETTINGS");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(BatterySettingsListView.this.getContext(), context.getString(Strings.cx_batteryWarning_Failed), 1).show();
                    }
                }
            });
        } else {
            this.views.saverLayout.setVisibility(View.GONE);
            this.views.saverDivider.setVisibility(View.GONE);
        }
        // The optimization row needs API 23, where the exemption query exists; showing it sets
        // hasItems so the first extra item gets a divider under this row.
        if (i >= 23) {
            hasItems = true;
            this.views.notOptimizedLayout.setVisibility(View.VISIBLE);
            updateOptimizationState();
            this.views.notOptimizedSettings.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    // A result of 0 means the permission is granted, so the app can ask for its
                    // own exemption directly.
                    if (ContextCompat.checkSelfPermission(BatterySettingsListView.this.getContext(), "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") == 0) {
                        // Already exempt: there is nothing to request, so the system-wide
                        // exemption list opens instead.
                        if (((PowerManager) BatterySettingsListView.this.getContext().getSystemService("power")).isIgnoringBatteryOptimizations(BatterySettingsListView.this.getContext().getPackageName())) {
                            BatterySettingsListView.openBatteryOptimizationSettings(BatterySettingsListView.this);
                        } else {
                            // Not yet exempt: asks the system for an exemption for this package,
                            // addressed by a package: URI built from the app's own package name.
                            BatterySettingsListView.this.getContext().startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + BatterySettingsListView.this.getContext().getPackageName())));
                        }
                    } else {
                        // Without the permission, explain first and open the optimization list once the dialog closes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(BatterySettingsListView.this.getContext());
                        String string = BatterySettingsListView.this.getContext().getString(Strings.cx_batteryWarning_batteryOptimizationInfo);
                        builder.setMessage(string);
                        String string2 = BatterySettingsListView.this.getContext().getString(android.R.string.ok);
                        // OK only dismisses; the dismiss listener does the navigation, so closing
                        // the dialog with back or an outside touch leads to the same screen.
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

                            public final void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        };
                        builder.setPositiveButton(string2, okListener);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            public final void onDismiss(DialogInterface dialogInterface) {
                                BatterySettingsListView.openBatteryOptimizationSettings(BatterySettingsListView.this);
                            }
                        });
                        builder.create().show();
                    }
                }
            });
        } else {
            this.views.notOptimizedLayout.setVisibility(View.GONE);
        }
        // Runs once per process while the cache is empty; the finished list keeps this order: app
        // details, then surviving table entries in table order, then the generic settings entries.
        if (availableSettings == null) {
            PackageManager packageManager = context.getPackageManager();
            ArrayList<BatterySetting> arrayList = new ArrayList<>();
            availableSettings = arrayList;
            String str = Build.MANUFACTURER;
            // The app-details screen for this package goes first, added for two manufacturer or
            // brand matches or on API 28 and up, without a package manager check.
            if ("OPPO".equalsIgnoreCase(str) || "OPPO".equalsIgnoreCase(Build.BRAND) || "realme".equalsIgnoreCase(str) || "realme".equalsIgnoreCase(Build.BRAND) || i >= 28) {
                BatterySetting appDetails = new BatterySetting();
                appDetails.intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                appDetails.intent.setData(Uri.parse("package:" + context.getPackageName()));
                availableSettings.add(appDetails);
            }
            // A table entry is kept only when its intent is non-null, resolves to an activity, and
            // that activity declares no permission.
            for (BatterySetting setting : ALL_SETTINGS) {
                // getIntent is called rather than reading the field, so entries that build their
                // intent per context are checked with the intent they will actually use.
                Intent intent = setting.getIntent(context);
                if (intent != null) {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 65536);
                    if (resolveInfo != null) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        // Activities guarded by a permission are left out rather than checked
                        // against this app's permissions; a resolved entry with no activityInfo is
                        // still kept.
                        if (activityInfo == null || TextUtils.isEmpty(activityInfo.permission)) {
                            availableSettings.add(setting);
                        }
                    }
                }
            }
            // The generic entries for three manufacturer or brand matches go last; each opens the
            // top-level system settings with its own title and summary and skips resolution.
            String str2 = Build.MANUFACTURER;
            if ("Nokia".equalsIgnoreCase(str2) || "Nokia".equalsIgnoreCase(Build.BRAND)) {
                BatterySetting nokia = new BatterySetting(Strings.cx_batteryWarning_nokia_title, Strings.cx_batteryWarning_nokia_summary);
                nokia.intent.setAction("android.settings.SETTINGS");
                availableSettings.add(nokia);
            }
            if ("Sony".equalsIgnoreCase(str2) || "Sony".equalsIgnoreCase(Build.BRAND)) {
                BatterySetting sony = new BatterySetting(Strings.cx_batteryWarning_sony_title, Strings.cx_batteryWarning_sony_summary);
                sony.intent.setAction("android.settings.SETTINGS");
                availableSettings.add(sony);
            }
            // This match also requires API 21 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ("Lge".equalsIgnoreCase(str2) || "Lge".equalsIgnoreCase(Build.BRAND))) {
                BatterySetting lge = new BatterySetting(Strings.cx_batteryWarning_lge_title, Strings.cx_batteryWarning_lge_summary);
                lge.intent.setAction("android.settings.SETTINGS");
                availableSettings.add(lge);
            }
        }
        // Every instance, including ones built after the cache was filled, renders from the shared
        // list.
        ArrayList<BatterySetting> settings = availableSettings;
        if (settings != null) {
            for (final BatterySetting setting : settings) {
                // A divider is added only when a row or item already precedes this one, so the
                // list never starts with a divider.
                if (hasItems) {
                    this.views.additionalSettings.addView(inflater.inflate(Layouts.drabedex_battery_settings_list_item_divider, null));
                }
                View item = inflater.inflate(Layouts.drabedex_battery_settings_list_item, null);
                ViewGroup actionIcon = (ViewGroup) item.findViewById(Ids.cxBatteryWarning_additional_actionIcon);
                ViewGroup layout = (ViewGroup) item.findViewById(Ids.cxBatteryWarning_additional_lay);
                View stateIcon = item.findViewById(Ids.cxBatteryWarning_additional_stateIcon);
                TextView title = (TextView) item.findViewById(Ids.cxBatteryWarning_additional_title);
                TextView description = (TextView) item.findViewById(Ids.cxBatteryWarning_additional_description);
                // A title resource of -1 gives a null title here.
                title.setText(setting.getTitle(context));
                // A null or empty summary, such as from a summary resource of -1, hides the
                // description instead of leaving a blank line.
                String summary = setting.getSummary(context);
                if (!TextUtils.isEmpty(summary)) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(summary);
                } else {
                    description.setVisibility(View.GONE);
                }
                // Only the action icon starts the screen; the rest of the item has no click
                // handler here.
                actionIcon.setOnClickListener(new View.OnClickListener() {

                    public final void onClick(View view) {
                        try {
                            BatterySettingsListView.this.getClass();
                            // getIntent is called again at click time, so per-context entries get
                            // a fresh intent; a failing start ends in the catch and shows the
                            // toast.
                            context.startActivity(setting.getIntent(context));
                        } catch (Exception e) {
                            Toast.makeText(BatterySettingsListView.this.getContext(), context.getString(Strings.cx_batteryWarning_Failed), 1).show();
                        }
                    }
                });
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of the same icon resource.
                Drawable drawable = DrawableCompat.wrap(context.getResources().getDrawable(Drawables.ic_help_black_24dp)).mutate();
                DrawableCompat.setTint(drawable, -23296);
                stateIcon.setBackground(drawable);
                this.views.additionalSettings.addView(item);
                // Set after the first item, so every following item gets a divider even when
                // neither fixed row was shown.
                hasItems = true;
            }
        }
    }

    /**
     * Static helper taking the view explicitly so the nested listeners can call it; opens the
     * system-wide optimization exemption list and shows the failure toast only while the view
     * still has a context.
     */
    public static void openBatteryOptimizationSettings(BatterySettingsListView batterySettingsListView) {
        batterySettingsListView.getClass();
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            batterySettingsListView.getContext().startActivity(intent);
        } catch (Exception e) {
            if (batterySettingsListView.getContext() != null) {
                Toast.makeText(batterySettingsListView.getContext(), batterySettingsListView.getContext().getString(Strings.cx_batteryWarning_Failed), 1).show();
            }
        }
    }

    /**
     * Re-reads the power-saver state from PowerManager and rewrites the row, so it can be called
     * again to re-sync; below API 22, where the row is hidden, it does nothing.
     */
    public final void updatePowerSaverState() {
        if (this.views != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Saver on shows the warning icon and the on message; saver off shows the done icon.
            // Each branch builds a newly tinted drawable.
            if (((PowerManager) getContext().getSystemService("power")).isPowerSaveMode()) {
                this.views.saverMessage.setText(getContext().getString(Strings.cx_batteryWarning_saver_on));
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Drawables.ic_warning_black_24dp)).mutate();
                DrawableCompat.setTint(drawable, -1754827);
                this.views.saverIcon.setBackground(drawable);
                return;
            }
            this.views.saverMessage.setText(getContext().getString(Strings.cx_batteryWarning_saver_off));
            Drawable drawable2 = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Drawables.ic_done_black_24dp)).mutate();
            DrawableCompat.setTint(drawable2, -12345273);
            this.views.saverIcon.setBackground(drawable2);
        }
    }

    /**
     * Re-reads whether this package is exempt from battery optimization and rewrites the row;
     * below API 23, where the row is hidden, it does nothing.
     */
    public final void updateOptimizationState() {
        if (this.views != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The test is negated: not exempt means optimization still applies to the app, which
            // gets the warning icon and message.
            if (!((PowerManager) getContext().getSystemService("power")).isIgnoringBatteryOptimizations(getContext().getPackageName())) {
                this.views.notOptimizedMessage.setText(getContext().getString(Strings.cx_batteryWarning_optimization_for_app_on));
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Drawables.ic_warning_black_24dp)).mutate();
                DrawableCompat.setTint(drawable, -1754827);
                this.views.notOptimizedIcon.setBackground(drawable);
                return;
            }
            this.views.notOptimizedMessage.setText(getContext().getString(Strings.cx_batteryWarning_optimization_for_app_off));
            Drawable drawable2 = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Drawables.ic_done_black_24dp)).mutate();
            DrawableCompat.setTint(drawable2, -12345273);
            this.views.notOptimizedIcon.setBackground(drawable2);
        }
    }

    public void setOnClickSettingsListener(OnClickSettingsListener listener) {
    }

    static {
        // The size must equal the highest index below plus one; adding an entry means raising it,
        // or the store past index 35 throws.
        BatterySetting[] settings = new BatterySetting[36];
        ALL_SETTINGS = settings;
        // Entries built with explicit resources show their own text; entries built with no
        // arguments fall back to the generic device-specific title and summary.
        BatterySetting setting = new BatterySetting(Strings.cx_batteryWarning_samsung_title, Strings.cx_batteryWarning_samsung_summary);
        setting.intent.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity"));
        settings[0] = setting;
        BatterySetting setting2 = new BatterySetting(Strings.cx_batteryWarning_samsung_title, Strings.cx_batteryWarning_samsung_summary);
        setting2.intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity"));
        settings[1] = setting2;
        BatterySetting setting3 = new BatterySetting();
        setting3.intent.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        settings[2] = setting3;
        BatterySetting setting4 = new BatterySetting();
        setting4.intent.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        settings[3] = setting4;
        BatterySetting setting5 = new BatterySetting();
        setting5.intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        settings[4] = setting5;
        BatterySetting setting6 = new BatterySetting();
        setting6.intent.setComponent(new ComponentName("com.samsung.memorymanager", "com.samsung.memorymanager.RamActivity"));
        settings[5] = setting6;
        BatterySetting setting7 = new BatterySetting(Strings.cx_batteryWarning_samsungPowerManagement_title, Strings.cx_batteryWarning_samsungPowerManagement_summary);
        setting7.intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"));
        settings[6] = setting7;
        BatterySetting setting8 = new BatterySetting();
        setting8.intent.setAction("com.samsung.android.sm.ACTION_BATTERY");
        settings[7] = setting8;
        BatterySetting setting9 = new BatterySetting(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary);
        setting9.intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        settings[8] = setting9;
        BatterySetting setting10 = new BatterySetting();
        setting10.intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"));
        settings[9] = setting10;
        // From API 28 this entry swaps to a different title and summary resource; below that it
        // uses the ones passed here.
        BatterySetting setting11 = new BatterySetting(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary) {

            @Override
            public final String getTitle(Context context) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? context.getString(Strings.cx_batteryWarning_huaweiAppLaunch) : super.getTitle(context);
            }

            @Override
            public final String getSummary(Context context) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? context.getString(Strings.cx_batteryWarning_huaweiAppLaunchSummary) : super.getSummary(context);
            }
        };
        setting11.intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
        settings[10] = setting11;
        BatterySetting setting12 = new BatterySetting(Strings.cx_batteryWarning_close_app_on_screen_lock, Strings.cx_batteryWarning_close_app_on_screen_lock_summary);
        setting12.intent.setAction("huawei.intent.action.HSM_PROTECTED_APPS");
        settings[11] = setting12;
        // Builds its intent per call by API level: 28 and up gets an explicit component, 24 to 27
        // gets the package's launch intent, which is null when that package is absent, and lower
        // levels get another component. A null here drops the entry in the constructor's filter.
        settings[12] = new BatterySetting() {

            @Override
            public final Intent getIntent(Context context) {
                int i = Build.VERSION.SDK_INT;
                if (i >= 28) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"));
                    return intent;
                } else if (i >= 24) {
                    return context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
                } else {
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    return intent2;
                }
            }
        };
        BatterySetting setting13 = new BatterySetting();
        setting13.intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
        settings[13] = setting13;
        BatterySetting setting14 = new BatterySetting();
        setting14.intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
        settings[14] = setting14;
        BatterySetting setting15 = new BatterySetting();
        setting15.intent.setComponent(new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
        settings[15] = setting15;
        BatterySetting setting16 = new BatterySetting();
        setting16.intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        settings[16] = setting16;
        BatterySetting setting17 = new BatterySetting();
        setting17.intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"));
        // The data URI is sent along with the explicit component to the same activity.
        setting17.intent.setData(Uri.parse("mobilemanager://function/entry/AutoStart"));
        settings[17] = setting17;
        BatterySetting setting18 = new BatterySetting();
        setting18.intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"));
        settings[18] = setting18;
        BatterySetting setting19 = new BatterySetting();
        setting19.intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));
        settings[19] = setting19;
        BatterySetting setting20 = new BatterySetting();
        setting20.intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        settings[20] = setting20;
        BatterySetting setting21 = new BatterySetting();
        setting21.intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
        settings[21] = setting21;
        BatterySetting setting22 = new BatterySetting();
        setting22.intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
        settings[22] = setting22;
        BatterySetting setting23 = new BatterySetting();
        setting23.intent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"));
        settings[23] = setting23;
        BatterySetting setting24 = new BatterySetting(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary);
        setting24.intent.setAction("miui.intent.action.OP_AUTO_START");
        settings[24] = setting24;
        // Builds its intent per call so the extras carry this app's package name and label, read
        // from the context passed in.
        settings[25] = new BatterySetting(Strings.cx_batteryWarning_xiaomi_backgroundSettings, Strings.cx_batteryWarning_xiaomi_backgroundSettingsSummary) {

            @Override
            public final Intent getIntent(Context context) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", context.getPackageName());
                intent.putExtra("package_label", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
                return intent;
            }
        };
        // Builds its intent per call: an action with the default category and this app's package
        // name as an extra.
        settings[26] = new BatterySetting() {

            @Override
            public final Intent getIntent(Context context) {
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("packageName", context.getPackageName());
                return intent;
            }
        };
        BatterySetting setting25 = new BatterySetting();
        setting25.intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));
        settings[27] = setting25;
        BatterySetting setting26 = new BatterySetting();
        setting26.intent.setComponent(new ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"));
        settings[28] = setting26;
        BatterySetting setting27 = new BatterySetting();
        setting27.intent.setComponent(new ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity"));
        settings[29] = setting27;
        BatterySetting setting28 = new BatterySetting(Strings.cx_batteryWarning_xiaomi_autostart, Strings.cx_batteryWarning_xiaomi_autostart_summary);
        setting28.intent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
        settings[30] = setting28;
        BatterySetting setting29 = new BatterySetting();
        setting29.intent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity"));
        settings[31] = setting29;
        BatterySetting setting30 = new BatterySetting();
        setting30.intent.setComponent(new ComponentName("com.gionee.softmanage", "com.gionee.softmanager.MainActivity"));
        settings[32] = setting30;
        BatterySetting setting31 = new BatterySetting();
        setting31.intent.setComponent(new ComponentName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));
        settings[33] = setting31;
        BatterySetting setting32 = new BatterySetting();
        setting32.intent.setComponent(new ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"));
        settings[34] = setting32;
        BatterySetting setting33 = new BatterySetting();
        setting33.intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
        settings[35] = setting33;
    }

    /**
     * One settings screen: an intent plus title and summary string resources, where -1 means no
     * text. Subclasses may override getIntent, getTitle or getSummary to compute values per
     * context.
     */
    public static class BatterySetting {
        /**
         * The base getIntent returns this same instance, so code that changes the returned intent
         * changes the shared table entry.
         */
        public Intent intent;
        public int summary;
        public int title;

        /**
         * The no-argument form uses the generic device-specific title and summary, for entries
         * with no text of their own.
         */
        public BatterySetting() {
            this.intent = new Intent();
            this.title = Strings.cx_batteryWarning_deviceSpecificBatterySettings;
            this.summary = Strings.cx_batteryWarning_deviceSpecificBatterySettingsSummary;
        }

        public BatterySetting(int title, int summary) {
            this.intent = new Intent();
            this.title = title;
            this.summary = summary;
        }

        /**
         * Base form ignores the context; overriding entries may return a new intent on each call,
         * or null.
         */
        public Intent getIntent(Context context) {
            return this.intent;
        }

        /**
         * Returns null for -1 and otherwise resolves the resource through the given context.
         */
        public String getTitle(Context context) {
            int i = this.title;
            if (i != -1) {
                return context.getString(i);
            }
            return null;
        }

        public String getSummary(Context context) {
            int i = this.summary;
            if (i != -1) {
                return context.getString(i);
            }
            return null;
        }
    }

    /**
     * Looks up the layout's views once by id; each cast assumes the layout uses that widget type,
     * and a missing id leaves the field null.
     */
    public final class ViewHolder {
        public RelativeLayout saverLayout;
        public View saverIcon;
        public TextViewExtended saverMessage;
        public LinearLayout saverSettings;
        public RelativeLayout notOptimizedLayout;
        public View notOptimizedIcon;
        public TextViewExtended notOptimizedMessage;
        public LinearLayout notOptimizedSettings;
        public LinearLayout additionalSettings;
        public View saverDivider;

        public ViewHolder(View view) {
            // The saver row's views: container, status icon, message and the clickable settings
            // area.
            this.saverLayout = (RelativeLayout) view.findViewById(Ids.battery_waring_saver);
            this.saverIcon = view.findViewById(Ids.battery_waring_saver_icon);
            this.saverMessage = (TextViewExtended) view.findViewById(Ids.battery_waring_saver_message);
            this.saverSettings = (LinearLayout) view.findViewById(Ids.battery_waring_saver_settings);
            // The optimization row's views, grouped the same way as the saver row.
            this.notOptimizedLayout = (RelativeLayout) view.findViewById(Ids.battery_waring_not_optimized);
            this.notOptimizedIcon = view.findViewById(Ids.battery_waring_not_optimized_icon);
            this.notOptimizedMessage = (TextViewExtended) view.findViewById(Ids.battery_waring_not_optimized_message);
            this.notOptimizedSettings = (LinearLayout) view.findViewById(Ids.battery_waring_not_optimized_settings);
            // Container that receives the dividers and items added in the constructor.
            this.additionalSettings = (LinearLayout) view.findViewById(Ids.cxBatteryWarning_additionalSettings);
            this.saverDivider = view.findViewById(Ids.battery_waring_saver_divider);
        }
    }

    public interface OnClickSettingsListener {
        void onClickSettings();
    }
}
