/*
 * Reports the result of a version check and its changelog back to the caller.
 */
package app.changelog;

public interface VersionCallback {
    void onDismiss();
    void onNoUpdate();
    void onUpdateAvailable();
    void onChangelogReady(LatestVersion version);
}
