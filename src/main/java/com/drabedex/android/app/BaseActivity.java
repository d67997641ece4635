/*
 * Base activity that builds an IntentManager and a helper, and forwards its lifecycle callbacks to
 * a LifecycleManager. The subclass factory supplies the helper, and the helper's fragment changer
 * and dialog manager serve the dialog callbacks. Activity results go straight to the intent
 * manager while the lifecycle is resumed and are queued otherwise. A dialog result first pops the
 * fragment changer back one step, then is handed to that changer.
 */
package com.drabedex.android.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.utils.system.android.fragment.dialog.DialogManager;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerProvider;
import com.drabedex.utils.system.android.fragment.dialog.DialogTag;

public abstract class BaseActivity<Helper extends FragmentHelper> extends AppCompatActivity implements ResultListener, DialogManagerProvider
{
   protected LifecycleManager lifecycle = new LifecycleManager();
   protected IntentManager    intentManager = new IntentManager();

   public abstract Helper createHelper(Bundle savedInstanceState);

   public Helper helper;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      lifecycle.onCreate();
      // The intent manager needs the activity and lifecycle set before it is registered as a
      // listener, so it can react to later lifecycle events.
      intentManager.activity = this;
      intentManager.lifecycle = lifecycle;
      lifecycle.addListener(intentManager);
      // Built before super.onCreate, which can restore fragments whose helpers read
      // activity.helper.dialogManager in their constructor.
      helper = createHelper(savedInstanceState);

      super.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      lifecycle.onDestroy();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // The helper may be null if a state save happens before it is built.
      if (helper != null)
         helper.saveState(outState);
   }

   @Override
   public final DialogManager dialogManager()
   {
      return helper.getDialogManager();
   }

   @Override
   public final void onResult(DialogTag dialogId, Object result)
   {
      // Order matters: the changer goes back first, so the result lands on the screen that is
      // current after the pop.
      helper.getFragmentChanger().goBack();
      helper.getFragmentChanger().onResult(dialogId, result);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      if(intentManager != null)
      {
         // Results are dispatched only while resumed; in any other state they wait in the intent
         // manager's pending list.
         if (intentManager.lifecycle.state.isResumed())
         {
            intentManager.dispatchIntent(requestCode, resultCode, data);
            return;
         }
         intentManager.pendingResults.add(new IntentManager.PendingResult(requestCode, resultCode, data));
      }
   }

   @Override
   public void onPause()
   {
      super.onPause();
      lifecycle.onPause();
   }

   @Override
   public void onResume()
   {
      super.onResume();
      lifecycle.onResume();
   }


   /**
    * isDestroyed exists only from API 17, so older devices check only isFinishing.
    */
   public final boolean isActivityAlive()
   {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
         return this != null && !isFinishing() && !isDestroyed();
      else
         return this != null && !isFinishing();
   }
}
