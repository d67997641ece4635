/*
 * Holds per-day progress records and filters them to the days whose file is on disk. Callers fill
 * allDays. getExistingDays builds its filtered list on the first call and keeps it, so later
 * changes to allDays are not seen unless existingDays is set back to null.
 */
package com.drabedex.a6w.database;

import android.text.TextUtils;

import com.drabedex.utils.system.android.parcelable.ParcelField;
import app.units.FontSize;
import app.units.Length;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Statistics {

    public ArrayList<Day> allDays = new ArrayList();
    public ArrayList<Day> existingDays;

    public static class Day extends BaseParcelable {

        /**
         * Stays UNSET until a value is assigned.
         */
        @ParcelField
        public FontSize weight = FontSize.UNSET;

        @ParcelField
        public Length waist = Length.UNSET;

        @ParcelField
        public String filePath;

        @ParcelField
        public long date;

        @ParcelField
        public ArrayList photos = new ArrayList<>();

        public Day() {}
        
        public Day(long date) {
            this.date = date;
        }

        public final File getFile() {
            // Gives null for a null or empty path, so callers must check before using the result.
            return !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        }
    }

    // Days whose file exists on disk, computed once
    public final List<Day> getExistingDays() {
        if (existingDays == null) {
            existingDays = new ArrayList<Day>();
            for (Day i : this.allDays) {
                boolean exists = false;
                try {
                    File f = i.getFile();
                    // Any exception counts as a missing file; for example, a SecurityException
                    // from exists() drops that day.
                    if (f != null && f.exists()) exists = true;
                } catch (Exception ex) { ex.printStackTrace(); }

                if (exists) existingDays.add(i);
            }
        }

        return existingDays;
    }
}
