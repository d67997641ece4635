package legacy;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.units.FontSize;
import app.units.Length;

import java.io.File;

/**
 * Deprecated record of one day of the old schedule: its day number, start and end times, weight,
 * waist and an optional photo path, read from a cursor row in the order of ScheduleColumns.
 */
@Deprecated
public final class LegacyWorkoutDay {
  public int      day;
  public long     dateStarted;
  public long     dateCompleted;
  public FontSize weight;
  public String   photoPath;
  public Length   waist;

  /**
   * Файл записи тренировки. Может отсутствовать
   */
  private File cacheFile;

  /**
   * Weight and waist start as the UNSET markers rather than null, so readers can test them
   * without a null check.
   */
  public LegacyWorkoutDay(int day) {
    this.day = day;
    weight = FontSize.UNSET;
    waist = Length.UNSET;
  }

  public LegacyWorkoutDay(Cursor cursor, Context c) {
    day = cursor.getInt(0);
    dateCompleted = cursor.getLong(1);
    dateStarted = cursor.getLong(5);

    // A stored value of zero or less means "not recorded" and maps to FontSize.UNSET (kg).
    float weight = cursor.getFloat(2);
    this.weight = weight > 0
                  ? new FontSize(weight, 1)
                  : FontSize.UNSET;

    // As with weight, a non-positive length (cm) maps to Length.UNSET.
    float length = cursor.getFloat(3);
    this.waist = length > 0
                 ? new Length(length, 1)
                 : Length.UNSET;

    this.photoPath = cursor.getString(4);

    // cacheFile stays null for a null or empty path.
    if(!TextUtils.isEmpty(photoPath)) {
      this.cacheFile = new File(photoPath);
    }
  }

  /**
   * The end time comes first in the parameter list, so callers must not swap the arguments.
   */
  public final void setTimes(long dateCompleted, long dateStarted) {
    this.dateCompleted = dateCompleted;
    this.dateStarted = dateStarted;
  }
}
