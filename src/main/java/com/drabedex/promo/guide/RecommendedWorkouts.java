/*
 * Exercise numbers and tag strings suggested alongside a guide entry; GuideEntry writes this only
 * when hasContent is true and reads it only when its key is present. The same key "exerises" is
 * used for reading and writing, so what toJson writes is read back unchanged.
 */
package com.drabedex.promo.guide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendedWorkouts implements Serializable {
  protected List<Integer> exercises = new ArrayList<Integer>();
  protected List<String>  tags      = new ArrayList<String>();

  public RecommendedWorkouts() {
  }

  RecommendedWorkouts(JSONObject json) throws JSONException {
    JSONArray exersArray = json.optJSONArray("exerises");
    if (exersArray != null) {
      int count = exersArray.length();
      for (int i = 0; i < count; i++) {
        // Each element is turned into text and then parsed, so 12 and "12" both give 12; a
        // non-numeric element throws NumberFormatException, not JSONException.
        exercises.add(Integer.parseInt(exersArray.get(i).toString()));
      }
    }
    JSONArray tagsArray = json.optJSONArray("tags");
    if (tagsArray != null) {
      int count = tagsArray.length();
      for (int i = 0; i < count; i++) {
        // Any element type is accepted through toString; 5 becomes "5".
        tags.add(tagsArray.get(i).toString());
      }
    }
  }

  public final boolean hasContent() {
    return (exercises != null && !exercises.isEmpty()) || (tags != null && !tags.isEmpty());
  }

  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    if (exercises != null && !exercises.isEmpty()) {
      JSONArray exercisesArray = new JSONArray();
      for (Integer i : exercises)
        exercisesArray.put(i);
      json.put("exerises", exercisesArray);
    }
    if (tags != null && !tags.isEmpty()) {
      JSONArray tagsArray = new JSONArray();
      for (String s : tags)
        tagsArray.put(s);
      json.put("tags", tagsArray);
    }
    return json;
  }
}
