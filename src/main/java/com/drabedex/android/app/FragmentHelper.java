/*
 * Per-screen helper holding the fragment manager, dialog manager, intent manager, lifecycle and a
 * Handler. The activity constructor tags itself "root" and creates a fresh DialogManagerImpl. The
 * fragment constructor derives a child dialog manager from the activity helper's, so the activity
 * helper must already exist. Subclasses provide the fragment changer, which saveState delegates to
 * when present.
 */
package com.drabedex.android.app;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.intent.RequestProvider;
import com.drabedex.utils.system.android.fragment.dialog.DialogManager;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

public abstract class FragmentHelper implements FragmentChangerProvider
{
   /**
    * new Handler() binds to the looper of the constructing thread.
    */
   public Handler               handler = new android.os.Handler();

   protected String                 tag;
   public    LifecycleManager     lifecycle;
   protected BaseActivity         activity;
   protected FragmentManager      fragmentManager;
   protected DialogManager        dialogManager;
   private RequestProvider         intentManager;

   public FragmentHelper(Fragment fragment, LifecycleManager lifecycleManager, BaseActivity activity)
   {
      // Tag is the fragment's class name, so two fragments of one class get the same child tag.
      this.tag = fragment.getClass().getName();
      this.lifecycle = lifecycleManager;
      this.activity = activity;
      this.fragmentManager = activity.getSupportFragmentManager();
      // Fails if activity.helper has not been built yet.
      this.dialogManager = activity.helper.dialogManager.child(this, tag);
      this.intentManager = activity.intentManager;
   }

   public FragmentHelper(BaseActivity activity, LifecycleManager lifecycleManager)
   {
      this.lifecycle = lifecycleManager;
      this.tag = "root";
      this.activity = activity;
      this.fragmentManager = activity.getSupportFragmentManager();
      this.dialogManager = new DialogManagerImpl(this, tag);
      this.intentManager = activity.intentManager;
   }

   public final FragmentManager getFragmentManager()
   {
      return fragmentManager;
   }

   public BaseActivity getActivity()
   {
      return activity;
   }

   public final DialogManager getDialogManager()
   {
      return dialogManager;
   }

   public final boolean isActive()
   {
      // Active means the shared lifecycle reports resumed.
      return lifecycle.state.isResumed();
   }

   public final void saveState(Bundle outState)
   {
      BaseFragmentChanger fragmentChanger = getFragmentChanger();
      if (fragmentChanger != null)
         fragmentChanger.saveState(outState);
   }
}
