/*
 * Holder whose only field carries an AppUpdateHelper for a newer version.
 */
package app.appupdate;

import app.update.AppUpdateHelper;

public final class AppVersionInfo {
  public AppUpdateHelper newVersion;
}
