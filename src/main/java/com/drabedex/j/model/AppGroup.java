/*
 * Parses a titled group of apps from JSON and keeps a reference to the owning config, which each
 * AppEntry reaches through its parent to build image URLs. containsApp lets callers find the
 * groups that list a given package.
 */
package com.drabedex.j.model;

import com.drabedex.j.model.json.TextList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppGroup {
    AppGroup(){
        title = new TextList();
        apps  = new ArrayList<AppEntry>();
    }

    /**
     * "title" and "apps" are required; a missing one throws JSONException and aborts the whole
     * config parse. config is set before the entries are built with this as their parent.
     */
    public AppGroup(JSONObject jsonObject, MoreAppsConfig moreAppsConfig) throws JSONException {
        this.config = moreAppsConfig;
        title = new TextList(jsonObject.getJSONArray("title"));
        apps  = new ArrayList<AppEntry>();

        JSONArray jsonApps    = jsonObject.getJSONArray("apps");
        for(int i=0; i<jsonApps.length(); i++){
            JSONObject jsonApp = jsonApps.getJSONObject(i);
            AppEntry e = new AppEntry(jsonApp, this);
            apps.add(e);
        }
    }

    /**
     * Matches entry ids without regard to case; an empty group returns false.
     */
    public final boolean containsApp(String packageName){
        for(AppEntry appEntry: apps){
            if(packageName.equalsIgnoreCase(appEntry.id))
                return true;
        }
        return false;
    }

    public TextList title;
    public List<AppEntry> apps;
    MoreAppsConfig config;
}
