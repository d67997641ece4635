/*
 * Maps styleable attribute arrays and their indexes from com.drabedex.a6w.R.styleable, for reading
 * XML attributes of the preference classes.
 */
package com.drabedex.preference;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Styleable
{
    /**
     * Pass this array of attribute ids to obtainStyledAttributes, then read values using the
     * ListPreference_ ints below as indexes into the TypedArray it returns. The field refers to
     * R's own array object, so writing an element changes both.
     */
    public static final int[] ListPreference = com.drabedex.a6w.R.styleable.ListPreference;
    public static final int ListPreference_entries = com.drabedex.a6w.R.styleable.ListPreference_entries;
    public static final int ListPreference_entryValues = com.drabedex.a6w.R.styleable.ListPreference_entryValues;
    public static final int[] Preference = com.drabedex.a6w.R.styleable.Preference;
    public static final int Preference_cxPreferenceSummary = com.drabedex.a6w.R.styleable.Preference_cxPreferenceSummary;
    public static final int Preference_cxPreferenceTitle = com.drabedex.a6w.R.styleable.Preference_cxPreferenceTitle;
    public static final int Preference_key = com.drabedex.a6w.R.styleable.Preference_key;
    public static final int[] TogglePreference = com.drabedex.a6w.R.styleable.TogglePreference;
    public static final int TogglePreference_summaryOff = com.drabedex.a6w.R.styleable.TogglePreference_summaryOff;
    public static final int TogglePreference_summaryOn = com.drabedex.a6w.R.styleable.TogglePreference_summaryOn;
}
