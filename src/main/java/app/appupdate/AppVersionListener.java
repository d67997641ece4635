/*
 * Callback contract with one no-argument method, for reacting after an update check.
 */
package app.appupdate;

public interface AppVersionListener {
  void onUpdateChecked();
}
