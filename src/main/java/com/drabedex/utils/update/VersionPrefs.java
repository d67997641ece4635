/*
 * Names the private preferences file and the one-letter keys that UpdateChecker and
 * ChangelogListener share. getPrefs opens that file, so every reader and writer uses the same
 * store.
 */
package com.drabedex.utils.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class VersionPrefs
{
    public static final class Keys
    {
        public static String prefsFileName = "cxappver";
        public static String versionCodeKey = "a";
        public static String versionNameKey = "b";
        public static String changelogKey = "c";
        public static String lastCheckKey = "d";
        public static String linkKey = "e";
        public static String lastSeenKey = "f";
        public static String remindKey = "g";
    }
    
    public static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences(Keys.prefsFileName, Context.MODE_PRIVATE);
    }
}
