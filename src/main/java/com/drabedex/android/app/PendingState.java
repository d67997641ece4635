/*
 * Static registry of pending fragment and dialog results keyed by DialogTag, kept for the life of
 * the process so it outlives a recreated screen.
 */
package com.drabedex.android.app;

import android.os.Bundle;

import com.drabedex.utils.system.android.fragment.dialog.DialogTag;

import java.util.HashMap;
import java.util.Map;

public final class PendingState
{
   BaseFragmentChanger.PendingFragment pendingFragment;
   Map<DialogTag, BaseFragmentChanger.PendingResult> pendingResults = new HashMap<DialogTag, BaseFragmentChanger.PendingResult>();

   private static final Map<DialogTag, PendingState> instances = new HashMap<DialogTag, PendingState>();

   public static PendingState getInstance(DialogTag tagId, Bundle savedInstanceState)
   {
      PendingState result;

      // No saved state means a fresh start, so any old entry for this tag is discarded.
      if (savedInstanceState == null)
      {
         instances.remove(tagId);
         result = null;
      }
      else
      {
         result = instances.get(tagId);
      }

      // Fresh starts and restores with no entry both get a new state registered under the tag.
      if(result == null)
      {
         result = new PendingState();
         instances.put(tagId, result);
      }

      return result;
   }
}
