/*
 * Handles notification actions. A named action shows a message dialog with an empty title and the
 * action name as its text. The default action asks the activity's fragment changer to show screen
 * 24 and silently does nothing if any cast or call fails.
 */
package com.drabedex.a6w.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.utils.news.push.NotificationActions;

public final class DialogNavigator extends NotificationActions
{
  @Override
  public final void handleNamedAction(String actionName, AppCompatActivity activity) {
    MessageDialog2.newTitledMessage("", actionName).show(activity.getSupportFragmentManager(), "bc");
  }

  @Override
  public final void handleDefaultAction(AppCompatActivity activity)
  {
    try {
      // This needs the activity to be a BaseActivity2 whose fragmentChanger is an
      // AppFragmentChanger; otherwise the exception is swallowed and nothing happens.
      AppFragmentChanger host = (AppFragmentChanger) ((BaseActivity2) activity).fragmentChanger;
      host.fragmentChanger.showFragment(24);
    } catch (Exception ignored) {}
  }
}
