/*
 * Root of the parsed more-apps JSON: the image path prefix and the list of groups, each built with
 * a reference back to this object.
 */
package com.drabedex.j.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsConfig {
    MoreAppsConfig(){
        imagesPath = "images";
        apiVersion = 1;
        groups = new ArrayList<AppGroup>();
    }

    /**
     * apiVersion is fixed at 1 and not read from the JSON; the "api" check happens in
     * MoreAppsLoader.parseAndShow before this runs. Groups are kept in JSON order here.
     */
    public MoreAppsConfig(JSONObject jsonObject) throws JSONException {
        apiVersion =   1;
        imagesPath =   jsonObject.getString("imagesPath");
        groups     =   new ArrayList<AppGroup>();

        JSONArray jsonArray = jsonObject.getJSONArray("groups");
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject jsonGroup = jsonArray.getJSONObject(i);
            AppGroup group = new AppGroup(jsonGroup, this);
            groups.add(group);
        }
    }

    String imagesPath;
    public List<AppGroup> groups;
    int apiVersion;
}
