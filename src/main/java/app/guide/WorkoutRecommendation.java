/*
 * Holds recommended exercise ids as Integers and tags as Strings, built empty or parsed from the
 * arrays under "exerises" and "tags".
 */
package app.guide;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutRecommendation implements Serializable
{
    public ArrayList exercises;
    public ArrayList tags;

    public WorkoutRecommendation()
    {
        exercises = new ArrayList();
        tags = new ArrayList();
    }

    public WorkoutRecommendation(JSONObject j)
            throws JSONException
    {
        exercises = new ArrayList();
        tags = new ArrayList();
        Object arr = j.optJSONArray("exerises");
        int l;
        int i;
        if (arr != null)
        {
            JSONArray jsonarray = (JSONArray)arr;
            l = jsonarray.length();
            // Each element goes through toString and parseInt, so 7 and "7" both give 7, while 1.5
            // or "abc" throws NumberFormatException.
            for (i = 0; i < l; i++)
                exercises.add(Integer.parseInt(jsonarray.get(i).toString()));

        }
        arr = j.optJSONArray("tags");
        if (arr != null)
        {
            JSONArray jsonarray1 = (JSONArray)arr;
            l = jsonarray1.length();
            // Non-string elements are stored as their text, e.g. 5 becomes "5".
            for (i = 0; i < l; i++)
                tags.add(jsonarray1.get(i).toString());

        }
    }
}
