/*
 * Abstract store of integer time values per key, capped at 60000 on write and rounded up to a
 * multiple of 500 on read. resetAll zeroes every key given at construction.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public abstract class TimeStore
{
    public SharedPreferences prefs;
    public String[]          keys;
    public ArrayList<String> exemptKeys;

    public TimeStore(Context context, String[] keys)
    {
        this.keys = keys;
        exemptKeys = new ArrayList<String>();

        // getPrefsName is called from this constructor, so it must not rely on subclass fields.
        prefs = context.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public abstract String getPrefsName();

    public final void setValue(int value,
            String key)
    {
        SharedPreferences.Editor editor = prefs.edit();
        // Values above 60000 are capped, while negative values are stored as given.
        value = value > 60000 ? 60000 : value;
        editor.putInt(key, value == 0 ? 0 : value);
        editor.apply();
    }

    // Rounds the stored value up to a multiple of 500 and caps it at 60000.
    public final int getValue(String key)
    {
        int time_, addTime = 0;
        time_ = prefs.getInt(key, 0);
        // A missing or zero key returns 0 without rounding.
        if (time_ == 0)
            return 0;

        if (!exemptKeys.contains(key))
            time_ += addTime;

        int delta = 500;
        // E.g. 1234 gives rest 234 and becomes 1500, 59800 rounds to 60000, and a stored -100
        // gives rest -100 and becomes 500.
        long rest = time_ % delta;
        if (rest != 0)
        {
            time_ += (delta - rest);
        }

        time_ = time_ > 60000 ? 60000 : time_;
        time_ = time_ == 0 ? 0 : time_;

        return time_;
    }

    public final void resetAll()
    {
        String[] keysNames = keys;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keysNames)
        {
            int value = 0;
            value = value > 60000 ? 60000 : value;
            value = value == 0 ? 0 : value;
            // Each listed key is written as 0, which getValue then reports as 0.
            editor.putInt(key, value);
        }

        editor.apply();
    }
}
