/*
 * Base for guide entries: holds a numeric type code, language, follow records and recommended
 * workouts, and writes and reads them as JSON. Subclasses call super.toJson() and super(jobject)
 * first, then add their own fields to the same object. The type code travels as a name, converted
 * by guideTypeName on write and guideTypeFromName on read.
 */
package app.guide;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GuideEntry implements Serializable
{
    public int type;
    public String language;
    public ArrayList followEntries;
    public WorkoutRecommendation recommendedWorkouts;

    public GuideEntry()
    {
        // Collections start empty; type stays 0 and language null until set.
        followEntries = new ArrayList();
        recommendedWorkouts = new WorkoutRecommendation();
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject obj = new JSONObject();
        obj.put("type", android.support.v4.media.b_2.guideTypeName(type));
        // A null language leaves the key out, while the parsing constructor requires it through
        // getString.
        obj.put("language", language);
        if (followEntries != null && !followEntries.isEmpty())
        {
            if (!followEntries.isEmpty())
            {
                JSONArray arr = new JSONArray();
                for (Iterator iterator = followEntries.iterator(); iterator.hasNext();)
                {
                    FollowEntry followentry = (FollowEntry)iterator.next();
                    JSONObject followobj = new JSONObject();
                    // Empty fields are left out; FollowEntry reads them back with optString as
                    // empty strings.
                    if (!TextUtils.isEmpty(followentry.source))
                        followobj.put("source", followentry.source);
                    if (!TextUtils.isEmpty(followentry.name))
                        followobj.put("name", followentry.name);
                    if (!TextUtils.isEmpty(followentry.link))
                        followobj.put("link", followentry.link);
                    arr.put(followobj);
                }

                obj.put("followEntries", arr);
            }
        }
        // Recommended workouts are written only when they hold exercises or tags
        boolean flag;
        ArrayList exercises = recommendedWorkouts.exercises;
        if (exercises == null || exercises.isEmpty())
        {
            ArrayList tags = recommendedWorkouts.tags;
            // Example: no exercises and tags ["core"] give flag true, and the written object holds
            // only a tags array.
            flag = tags != null && !tags.isEmpty();
        } else
        {
            flag = true;
        }
        if (flag)
        {
            JSONObject workoutsobj = new JSONObject();
            if (recommendedWorkouts.exercises != null && !recommendedWorkouts.exercises.isEmpty())
            {
                JSONArray arr = new JSONArray();
                for (Iterator iterator = recommendedWorkouts.exercises.iterator(); iterator.hasNext();)
                {
                    Integer integer = (Integer)iterator.next();
                    arr.put(integer);
                }

                // The key "exerises" is the one WorkoutRecommendation reads, so both sides must
                // change together.
                workoutsobj.put("exerises", arr);
            }
            if (recommendedWorkouts.tags != null && !recommendedWorkouts.tags.isEmpty())
            {
                JSONArray arr = new JSONArray();
                for (Iterator iterator = recommendedWorkouts.tags.iterator(); iterator.hasNext();)
                {
                    String s = (String)iterator.next();
                    arr.put(s);
                }

                workoutsobj.put("tags", arr);
            }
            obj.put("recommendedWorkouts", workoutsobj);
        }
        return obj;
    }

    public GuideEntry(JSONObject jobject)
            throws JSONException
    {
        // This constructor does not chain to the empty one, so it builds its own list;
        // recommendedWorkouts is set in both branches below.
        followEntries = new ArrayList();
        // A missing type or language throws JSONException; an unknown type name makes
        // guideTypeFromName throw IllegalArgumentException.
        type = android.support.v4.media.b_2.guideTypeFromName(jobject.getString("type"));
        language = jobject.getString("language");
        JSONArray arr = jobject.optJSONArray("followEntries");
        if (arr != null)
        {
            int l = arr.length();
            for (int i = 0; i < l; i++)
            {
                JSONObject j = (JSONObject)arr.get(i);
                followEntries.add(new FollowEntry(j));
            }

        }
        // A missing or non-object value gives an empty recommendation, so toJson can read its
        // lists without a null check on recommendedWorkouts.
        if (jobject.optJSONObject("recommendedWorkouts") != null)
            recommendedWorkouts = new WorkoutRecommendation(jobject.getJSONObject("recommendedWorkouts"));
        else
            recommendedWorkouts = new WorkoutRecommendation();
    }
}
