/*
 * Mutable holder for one app version's code, name, changelog text and store link, which the
 * checker and parser fill in place.
 */
package app.changelog;

public final class LatestVersion {

    /**
     * Only the name is set, so versionCode starts at 0 and changeLog and link start as null.
     */
    public LatestVersion() {
        this.versionName = "";
    }

    public LatestVersion(String versionName, int versionCode, String changeLog, String googlePlayLink) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.changeLog = changeLog;
        this.link = googlePlayLink;
    }

	public int versionCode;
	public String versionName;
	public String changeLog;
    public String link;

}
