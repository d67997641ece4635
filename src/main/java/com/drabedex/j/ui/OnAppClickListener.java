/*
 * Receives each newly built AppsAdapter right after MoreAppsLoader sets it.
 */
package com.drabedex.j.ui;

public interface OnAppClickListener {
    void onAppClick(AppsAdapter adapter);
}
