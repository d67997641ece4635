/*
 * Defines the JSON-mapped, serializable models for a changelog feed. ChangelogFile holds a
 * "versions" list of ChangelogEntry objects, each carrying a version code, name and changelog
 * text, and AppVersion carries a version code and name. The JsonObject and JsonField annotations
 * tie each public field to the JSON key named in them. Both version types order themselves newest
 * first by version code.
 */
package app.changelog;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChangelogModels {

    @JsonObject(name = "ChangelogEntry")
    public static class ChangelogEntry implements Comparable<ChangelogEntry>, Serializable {

        /**
         * Leaves every field null, so versionCode has to be set before compareTo is called on this
         * entry.
         */
        public ChangelogEntry() {
        }

        /**
         * The int argument is boxed into the Integer field, so entries built here always have a
         * non-null code.
         */
        public ChangelogEntry(int versionCode, String versionName, String changelog) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.changeLog = changelog;
        }

        @JsonField(name = "versionCode")
        public Integer versionCode;

        @JsonField(name = "versionName")
        public String versionName;

        @JsonField(name = "changeLog")
        public String changeLog;

        /**
         * Sorts newest first by returning the other code compared with this one: for codes 7 and
         * 5, entry5.compareTo(entry7) is 7.compareTo(5), a positive value, so 7 comes before 5
         * after sorting.
         */
        @Override
        public int compareTo(ChangelogEntry another) {
            // Both versionCode values must be non-null, because the Integer compareTo call
            // dereferences each of them.
            return another.versionCode.compareTo(versionCode);
        }

        public String getChangeLog() {
            return changeLog;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }

    @JsonObject(name = "AppVersion")
    public static class AppVersion implements Comparable<AppVersion>, Serializable {
        private ChangelogModels parent;

        public AppVersion() {
        }

        public AppVersion(String versionName, int versionCode, ChangelogModels parent) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public AppVersion withVersionName(String versionName) {
            return this;
        }

        public AppVersion withVersionTag(String versionTag) {
            return this;
        }

        @JsonField(name = "versionCode")
        public Integer versionCode;

        @JsonField(name = "versionName")
        public String versionName;

        @Override
        public int compareTo(AppVersion another) {
            // Uses the same reversed comparison as ChangelogEntry, so AppVersion lists also sort
            // from highest code to lowest.
            return another.versionCode.compareTo(versionCode);
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }

    @JsonObject(name = "Changelog")
    public static class ChangelogFile implements Serializable {

        /**
         * Starts as an empty ArrayList, and listClass names the element type that the list holds.
         */
        @JsonField(name = "versions", listClass = ChangelogEntry.class)
        public List<ChangelogEntry> versions = new ArrayList<>();

        public List<ChangelogEntry> getVersions() {
            return versions;
        }
    }
}
