package app.changelog;

/**
 * Outcomes reported by VersionChecker and ChangelogParser.
 */
public interface VersionCallback {
    void onCheckFailed();
    void onNoUpdate();
    void onCheckSkipped();
    void onUpdateAvailable(LatestVersion version);
}
