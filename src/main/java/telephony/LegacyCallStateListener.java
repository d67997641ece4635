/*
 * Pauses the weakly held owner through the older PhoneStateListener API whenever the call state is
 * not idle, such as ringing or off-hook.
 */
package telephony;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.layouts.Pausable;

import java.lang.ref.WeakReference;

public final class LegacyCallStateListener extends PhoneStateListener
{
   public final WeakReference<Pausable> owner;

   public LegacyCallStateListener(Pausable activity)
   {
      owner = new WeakReference<>(activity);
   }

   @Override
   public final void onCallStateChanged(int state, String incomingNumber)
   {
      // The incoming number goes to the superclass and is not otherwise used here.
      super.onCallStateChanged(state, incomingNumber);

      if (state != TelephonyManager.CALL_STATE_IDLE && owner != null && owner.get() != null)
      {
         try
         {
            owner.get().pause();
         }
         catch (Exception ignore)
         {
         }
      }
   }
}
