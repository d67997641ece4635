/*
 * Restores app preferences from the settings backup file. importSettings first rebuilds the
 * localized strings, drops the cached countdown preference instances and re-prepares the exercise
 * voice files. It then reads the file's single JSON line and passes it to applyJson, which copies
 * known keys into the default SharedPreferences through one editor. It returns true only when the
 * file was read and every required key was applied.
 */
package com.drabedex.a6w.backup.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.ExerciseVoiceFiles;
import com.drabedex.a6w.backup.DatabaseBackup;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.WorkoutPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsImporter extends BackupReader
{
	public SettingsImporter(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns false for a missing file, an empty first line, malformed JSON, a missing required
	 * key or an I/O error.
	 */
	public final boolean importSettings()
	{			
		// These resets run before the backup file is opened, so they take effect even when the
		// import then returns false.
		LocalizedStrings strings = new LocalizedStrings(context);
		strings.createStrings();
		
		CountdownPrefs countdownPrefs = CountdownPrefs.getInstance(context);
		countdownPrefs.release();
		CountdownPrefs.instance = null;
		CountdownVoicePrefs.instance = null;
		
		ExerciseVoiceFiles voiceFiles = new ExerciseVoiceFiles(ExerciseVoiceFiles.allFiles);
		voiceFiles.clear(context);
		voiceFiles.prepare(context);
		
		
		File dir = DatabaseBackup.getBackupDir();	
        File backupFile = new File(dir, "/caynaxa6w_-_settings");
                
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(backupFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader =  new BufferedReader(inputStreamReader);

        try
        {
            // Only the first line is parsed, so the whole backup must be one JSON object on it.
            String line = bufferedReader.readLine();
            if(line == null)
                return false;

            try
            {
                JSONObject json = new JSONObject(line);
                applyJson(json);
            } catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        catch(IOException e)
        {
            return false;
        }
        finally
        {
            // Each close has its own try so one failure does not skip the others; this also runs
            // on the early false returns.
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                inputStreamReader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                bufferedReader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        
        return true;
    }
	
	public static String placeholder = "ll";
    /**
     * All edits go into one editor that is committed at the end. If a required key is missing, a
     * getter throws JSONException before commit, so none of the edits are saved and importSettings
     * returns false.
     */
    public final void applyJson(JSONObject json) throws JSONException
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor p = prefs.edit();
    		
    	// Keys checked with has are optional and leave the current preference unchanged when
    	// absent; the unchecked ones below are required.
    	if(json.has("KEY_WeightUnit2"))
    	{
    		p.putString("KEY_WeightUnit2",json.getString("KEY_WeightUnit2"));
    	}
    	    	
    	if(json.has("KEY_HeightUnit2"))
    	{
    		p.putString("KEY_HeightUnit2",json.getString("KEY_HeightUnit2"));
    	}
    	
    	p.putBoolean(WorkoutPrefs.keyPrimary, json.getBoolean(WorkoutPrefs.keyPrimary));
    	// Reads seven pairs of hour and minute ints, with k from 0 to 6. For example, k = 2 gives
    	// abs_2_hour_ and abs_2_minutes_. All fourteen keys are required.
    	for(int k=0; k<7; k++)
    	{
    		String hour = "abs_"+k+"_hour_";
    		String minutes = "abs_"+k+"_minutes_";
    		p.putInt(hour, json.getInt(hour));
    		p.putInt(minutes, json.getInt(minutes));
    	}
    	
    	if(json.has("aaz"))
    	{
    		p.putString("aaz",json.getString("aaz"));
    	}
    	if(json.has("aak"))
    	{
    		p.putString("aak",json.getString("aak"));
    	}
    	if(json.has("aal"))
    	{
    		p.putString("aal",json.getString("aal"));
    	}
    	if(json.has("aam"))
    	{
    		p.putString("aam",json.getString("aam"));
    	}
    	if(json.has("acj"))
    	{
    		p.putString("acj",json.getString("acj"));
    	}
    	// Stored as a boolean that is true only when the value's string form is exactly 1, so a
    	// JSON true or the text yes gives false.
    	if(json.has("aca"))
    	{
    		p.putBoolean("aca",
                         "1".equals(json.getString("aca")));
    	}
    	if(json.has("acb"))
    	{
    		p.putBoolean("acb",
                         "1".equals(json.getString("acb")));
    	}
    	
    	p.putString(WorkoutPrefs.keyRestCount, (String)json.getString(WorkoutPrefs.keyRestCount));
    	p.putString(WorkoutPrefs.keyRestMode  , (String)json.getString(WorkoutPrefs.keyRestMode));
    			
		p.putString("o",json.getString("o"));
        p.putString("w",json.getString("w"));
        p.putString("x",json.getString("x"));
        
        if(json.has("abw")) p.putString("abw",json.getString("abw"));
        if(json.has("abx")) p.putString("abx",json.getString("abx"));

        		
    	p.putString("f",json.getString("f"));
    	p.putString("g",json.getString("g"));
    	p.putString("h",json.getString("h"));
    	p.putString("i",json.getString("i"));
    	p.putString("j",json.getString("j"));
    	p.putString("k",json.getString("k"));
    	p.putString("l",json.getString("l"));
    	p.putString("m",json.getString("m"));
    	p.putString("n",json.getString("n"));
    	p.putString("p",json.getString("p"));
    	
    	p.putString("aao",json.getString("aao"));
    	p.putString("gg",json.getString("gg"));
    	
    	p.putString("r",json.getString("r"));
    	p.putString("s",json.getString("s"));
    	p.putString("t",json.getString("t"));
    	
    	p.putString("aa",json.getString("aa"));
    	
    	// u is the only one of these stored as an int; a missing or non-numeric value throws
    	// before commit.
    	p.putInt("u", json.getInt("u"));
    	    	
    	// commit writes synchronously, so the values are saved before importSettings returns true.
    	p.commit();
    }
}
