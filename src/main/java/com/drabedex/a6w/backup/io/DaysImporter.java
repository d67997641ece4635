/*
 * Restores the 42 per-level workout records from the days backup file. readDays first overwrites
 * each legacy schedule row with a freshly constructed WorkoutRecord. It then parses the backup's
 * single JSON line into records keyed by level. Times come either from one timestamp extended by a
 * duration computed through WorkoutFactory, or from separate start and completion values. A
 * missing file, an empty file, a JSON error or an I/O error returns null.
 */
package com.drabedex.a6w.backup.io;

import android.content.ContentValues;
import android.content.Context;

import com.drabedex.a6w.database.LevelFactory;
import com.drabedex.a6w.database.LevelType;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.legacy.ScheduleColumns;
import com.drabedex.a6w.legacy.ScheduleDbHelper;
import com.drabedex.a6w.legacy.ScheduleTable;
import com.drabedex.a6w.history.WorkoutRecord;
import com.drabedex.a6w.misc.units.Length;
import com.drabedex.a6w.misc.units.Weight;
import com.drabedex.a6w.backup.DatabaseBackup;
import com.drabedex.a6w.ValueMapper;
import com.drabedex.a6w.session.WorkoutFactory;
import com.drabedex.utils.integrity.RootDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DaysImporter extends BackupReader
{
    public DaysImporter(Context context)
    {
        super(context);
    }

    /**
     * Returns a map holding only the levels present in the backup, so a level without timing data
     * is absent rather than mapped to null.
     */
    public final Map<Integer, WorkoutRecord> readDays()
    {   
        // The legacy table is opened by setting its helper and database fields directly, and the
        // helper is closed after the loop.
        ScheduleTable table = new ScheduleTable(context);
        table.helper = new ScheduleDbHelper(table.context);
        table.database = table.helper.getWritableDatabase();
        
        // Levels run from 1 to 42 inclusive. Each row whose day column matches the new record's
        // level gets that record's constructed completion, start, weight, waist and photo values.
        for(int i = 1; i <= 42; i++)
        {
        	WorkoutRecord day = new WorkoutRecord(i);
        	
            ContentValues cv = new ContentValues();
            cv.put(ScheduleColumns.dayColumn, day.level);
            cv.put(ScheduleColumns.dateCompletedColumn, day.endTime);
            cv.put(ScheduleColumns.weightColumn, day.difficulty.getKg());
            cv.put(ScheduleColumns.waistColumn, day.pace.getCm());
            cv.put(ScheduleColumns.photoPathColumn, day.filePath);
            cv.put(ScheduleColumns.dateStartedColumn, day.startTime);
            table.database.update(ScheduleTable.tableName, cv, ScheduleColumns.dayColumn + "=" + day.level, null);
        }
        table.helper.close();
        
        // This runs after the table rewrite, so a missing backup file returns null with the rows
        // already rewritten.
        File dir = DatabaseBackup.getBackupDir();	
        File backupFile = new File(dir, "/caynaxa6w_-_days");
        
        Map<Integer, WorkoutRecord> map = new HashMap<Integer, WorkoutRecord>();
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(backupFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        // One medium-level workout is built once, and its properties are reused to compute each
        // level's duration inside the loop.
        WorkoutLevelDb workout = LevelFactory.createLevel(context, LevelType.LEVEL_MEDIUM, 0);
        try
        {
            // Only the first line is read, so the whole backup must be one JSON object on it; an
            // empty file yields null.
            String line = bufferedReader.readLine();
            if(line == null)
                return null;

            try
            {
                JSONObject json = new JSONObject(line);
                for(int i = 1; i <= 42; i++)
                {
                    // A level is taken if it has the single day key, or both the start and
                    // completion keys; datestarted alone is skipped.
                    if(json.has("day" + i) || (json.has("datestarted" + i) && json.has("datecompleted" + i)))
                    {
                        WorkoutRecord day = new WorkoutRecord(i);
                        // The day key takes precedence when both forms are present.
                        if(json.has("day" + i))
                        {
                            // The stored value is treated as the start time. When it is positive,
                            // the end is start plus the computed duration: 1000 with a 600
                            // duration gives times 1000 and 1600. Otherwise start stays 0 and the
                            // value is kept as the end.
                            long time = json.getLong("day" + i);
                            long start = 0;

                            if(time > 0)
                            {
                                new WorkoutFactory();
                                long end = time + WorkoutFactory.create(new RootDetector(), day.level, context, workout.getWorkoutProperties(),
                                                                    ValueMapper.toGroup(day.level), ValueMapper.toBucket(day.level))
                                                            .duration;
                                start = time;
                                time = end;
                            }
                            day.setTimes(start, time);
                        }
                        else
                        {
                            day.setTimes(json.getLong("datestarted" + i), json.getLong("datecompleted" + i));
                        }

                        // Weight is read as kilograms and waist as centimetres; when either is
                        // absent, the record keeps its constructed value.
                        if(json.has("weight" + i))
                            day.difficulty = new Weight((float) json.getDouble("weight" + i), Weight.WeightUnit.KG);

                        if(json.has("waist" + i))
                            day.pace = new Length((float) json.getDouble("waist" + i), Length.LengthUnit.CM);

                        if(json.has("photo_path" + i))
                            day.filePath = json.getString("photo_path" + i);

                        map.put(day.level, day);
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        catch(IOException e)
        {
            return null;
        }
        finally
        {
            // This runs on every return path above, including the null returns. Each close has its
            // own try, so one failing close does not skip the rest.
            try
            {
                inputStream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                inputStreamReader.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                bufferedReader.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        
        return map;
    }
}
