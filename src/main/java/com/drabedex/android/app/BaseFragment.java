/*
 * Base fragment that keeps its own LifecycleManager, a helper built by the subclass, and a
 * FragmentTaskHolder that delivers results. Visibility-hint changes are wrapped as tagged
 * runnables and posted on the host activity helper's handler. When the fragment is not resumed,
 * these runnables wait in a set and are posted on the next onResume. On resume, a top-level
 * fragment also reports its last hint to a host activity that implements Lifecycle. onDestroy
 * drops pending runnables and unlinks the presenter from this fragment.
 */
package com.drabedex.android.app;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.drabedex.android.callbacks.Lifecycle;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseFragment<Param, Result, Helper extends FragmentHelper> extends Fragment implements ActiveCheck, Validatable, Task2<Param, Result>
{
   protected LifecycleManager lifecycle = new LifecycleManager();

   public abstract Helper createHelper(Bundle savedInstanceState);

   public static final String ARG_FRAGMENT_PARAMS        = "ARG_FRAGMENT_PARAMS";
   public static final String ARG_FRAGMENT_PUT_ON_STACK  = "ARG_FRAGMENT_PUT_ON_STACK";
   private              FragmentTaskHolder<Param, Result> presenter;
   private              Helper                           helper;
   /**
    * Null until the first visibility hint arrives; onResume then skips notifying the activity.
    */
   private Boolean userVisible;

   public final void deliverResult(Result result)
   {
      getPresenter().deliverResult(result);
   }

   @Override
   public boolean isValid()
   {
      // Validity is whatever the fragment changer's goBack returns, so checking it also navigates
      // back.
      return helper.getFragmentChanger().goBack();
   }

   /**
    * Lazily created for calls made before onCreate, which replaces it with a fresh instance.
    */
   public final FragmentTaskHolder<Param, Result> getPresenter()
   {
      if (presenter == null)
         presenter = new FragmentTaskHolder<Param, Result>(this);

      return presenter;
   }

   public BaseActivity getHostActivity()
   {
      return (BaseActivity) getActivity();
   }

   public Helper getHelper()
   {
      // Built with no saved state when accessed before onCreate has run.
      if (helper == null)
         helper = createHelper(null);
      return helper;
   }

   @Override
   public boolean isActive()
   {
      // isDestroyed exists only from API 17, so older devices skip that check; a fragment being
      // removed counts as inactive.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
         return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
      else
         return getActivity() != null && !getActivity().isFinishing() && !isRemoving();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      lifecycle.onCreate();
      helper = createHelper(savedInstanceState);
      super.onCreate(savedInstanceState);
      presenter = new FragmentTaskHolder<Param, Result>(this);
   }
   /**
    * Last hint acted on, so repeated identical hints do nothing.
    */
   private boolean visible = false;

   /**
    * Runnables are equal by tag, so the set holds at most one per tag.
    */
   private HashSet<Runnable> pendingRunnables = new HashSet<Runnable>();

   @Override
   public void setUserVisibleHint(final boolean isVisibleToUser)
   {
      super.setUserVisibleHint(isVisibleToUser);
      userVisible = isVisibleToUser;

      if (visible != isVisibleToUser)
      {
         visible = isVisibleToUser;

         NamedRunnable onFragmentVisibleAction = new NamedRunnable("onFragmentVisibleAction")
         {
            @Override
            public final void run()
            {
               onVisibilityChanged(isVisibleToUser);
            }
         };

         if (lifecycle.state.isResumed())
         {
            // Assumes the host activity and its helper exist while resumed.
            getHostActivity().helper.handler.post(onFragmentVisibleAction);
         }
         else
         {
            // HashSet.add keeps an existing equal element, so removing first stores the newest
            // runnable. For example, hints true then false while paused leave only the one
            // carrying false.
            pendingRunnables.remove(onFragmentVisibleAction);
            pendingRunnables.add(onFragmentVisibleAction);
         }
      }
   }

   /**
    * Runnable whose equality and hash come from its tag and runtime class, letting a set treat
    * runnables from the same site as duplicates.
    */
   public abstract static class NamedRunnable implements Runnable
   {
      private String tag;

      public NamedRunnable(String tag)
      {
         this.tag = tag;
      }

      @Override
      public int hashCode()
      {
         return tag != null ? tag.hashCode() : 0;
      }

      @Override
      public boolean equals(Object o)
      {
         if (this == o) return true;
         if (o == null || getClass() != o.getClass()) return false;

         NamedRunnable that = (NamedRunnable) o;

         return tag != null ? tag.equals(that.tag) : that.tag == null;
      }
   }

   public void onVisibilityChanged(boolean isVisibleToUser)
   {
   }

   @Override
   public void onResume()
   {
      super.onResume();
      lifecycle.onResume();

      if (getActivity() instanceof Lifecycle)
      {
         // Only fragments without a parent report visibility; true maps to onResume2 and false to
         // onPause2.
         if (userVisible != null && getParentFragment() == null)
         {
            if (userVisible)
               ((Lifecycle) getActivity()).onResume2();
            else
               ((Lifecycle) getActivity()).onPause2();
         }
      }

      if (!pendingRunnables.isEmpty())
      {
         // Iterates over a copy because entries are removed from the set during the loop.
         for (Runnable runnable : new ArrayList<Runnable>(pendingRunnables))
         {
            getHostActivity().helper.handler.post(runnable);
            pendingRunnables.remove(runnable);
         }
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      if (helper != null)
      {
         helper.saveState(outState);
      }
   }

   @Override
   public void onPause()
   {
      super.onPause();
      lifecycle.onPause();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      lifecycle.onDestroy();
      pendingRunnables.clear();

      // Unlinks the presenter so it no longer points at a destroyed fragment.
      if (presenter != null)
         presenter.fragment = null;
   }

   public final void setSubtitle2(String subtitle)
   {
      BaseActivity activity = getHostActivity();
      // Host activity or action bar may be absent; the subtitle is then silently skipped.
      if (activity != null && activity.getSupportActionBar() != null)
      {
         activity.getSupportActionBar().setSubtitle(subtitle);
      }
   }

   public final void setTitle2(String title)
   {
      BaseActivity activity = getHostActivity();
      if (activity != null && activity.getSupportActionBar() != null)
      {
         activity.getSupportActionBar().setTitle(title);
      }
   }
}
