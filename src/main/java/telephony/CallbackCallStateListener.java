/*
 * Pauses a Pausable owner through the TelephonyCallback API whenever the call state is anything
 * but idle, holding the owner weakly so registration does not keep it alive.
 */
package telephony;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import app.layouts.Pausable;

import java.lang.ref.WeakReference;

public final class CallbackCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener
{
   public final WeakReference<Pausable> owner;

   public CallbackCallStateListener(Pausable activity)
   {
      owner = new WeakReference<>(activity);
   }

   @Override
   public final void onCallStateChanged(int state)
   {
      if (state != TelephonyManager.CALL_STATE_IDLE && owner != null && owner.get() != null)
      {
         try
         {
            // Exceptions from pause are swallowed so none reach the telephony callback.
            owner.get().pause();
         }
         catch (Exception ignore)
         {
         }
      }
   }
}
