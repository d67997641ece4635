/*
 * Holds a version's name, code, changelog and link, built empty, from explicit values, or from a
 * JSON string.
 */
package com.drabedex.utils.update;

import org.json.JSONObject;

public final class VersionInfo
{
    public String versionName;
    public int versionCode;
    public String changeLog;
    public String link;
    
    public VersionInfo()
    {
        versionName = "";
    }
    
    public VersionInfo(String versionName, int versionCode, String changeLog, String link)
    {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.changeLog = changeLog;
        this.link = link;
    }
    
    /**
     * versionName and versionCode are required, while link is optional. On an error the fields
     * parsed so far are kept, so a missing versionCode leaves the name set and the code at 0.
     */
    public VersionInfo(String jsonStr)
    {
        this();
        try
        {
            JSONObject root = new JSONObject(jsonStr);
            versionName = root.getString("versionName");
            versionCode = root.getInt("versionCode");
            if(root.has("link"))
                this.link = root.getString("link");
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
