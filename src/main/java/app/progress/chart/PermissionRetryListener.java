/*
 * Snackbar action that asks again for a refused permission. It keeps the fragment and the request
 * data, and on click re-requests through the fragment's permission helper, but only while the
 * fragment is alive.
 */
package app.progress.chart;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

final class PermissionRetryListener implements View.OnClickListener {
  private final RequestPermissionData permissionData;
  private final ProgressChartFragment fragment;

  @Override
  public final void onClick(View view) {
    if (fragment.isAlive())
      fragment.permissionHelper.requestPermission(permissionData);
  }

  PermissionRetryListener(ProgressChartFragment progressChartFragment, RequestPermissionData requestPermissionData) {
    super();
    this.fragment = progressChartFragment;
    this.permissionData = requestPermissionData;
  }
}
