/*
 * Permission dialog whose texts come from the host BaseActivity2's string helper: a title only for
 * storage requests (null otherwise), plus positive and negative button labels. A host that is not
 * a BaseActivity2 makes the casts throw ClassCastException.
 */
package app.ui.guide;

import app.base.BaseActivity2;
import app.dialog2.AlertDialogBuilder;
import app.permission.PermissionDialogFragment;
import app.res.ids.StringKeys;

public class GuideFragment extends PermissionDialogFragment
{
  @Override
  public final String getTitle(RequestArgs requestArgs)
  {
    switch(requestArgs.request)
    {
      case STORAGE:
        return ((BaseActivity2)getActivity()).helper.getStringById(StringKeys.permissionRequestMessage);
    }
    return null;
  }

  @Override
  public final void configureDialog(AlertDialogBuilder dialogBuilder)
  {
    dialogBuilder.setPositiveButtonText(((BaseActivity2)getActivity()).helper.getStringById(StringKeys.permissionPositiveButton));
    dialogBuilder.negativeText = ((BaseActivity2)getActivity()).helper.getStringById(StringKeys.permissionNegativeButton);
  }
}
