/*
 * Query listener that shows a request through the presenter when it starts and dismisses it when a
 * result arrives. It calls onResult only when the owner is non-null and active; otherwise the
 * result is dropped.
 */
package com.drabedex.android.app;

import com.drabedex.android.callbacks.Presenter;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.task.Query;

public abstract class ResultCallback<P, T> implements Query.Listener<P, T>
{
   private ActiveCheck owner;
   private Presenter   dispatcher;

   public ResultCallback(ActiveCheck owner, Presenter dispatcher)
   {
      this.owner = owner;
      this.dispatcher = dispatcher;
   }

   @Override
   public final void handle(P param, T result)
   {
      // Dismisses this callback itself, since no request object is passed here.
      dispatcher.dismiss(this);
      if(owner != null && owner.isActive())
         onResult(result);
   }

   public abstract void onResult(T result);

   @Override
   public final void onQueryResult(CancellableRequest<P, T> request, T result)
   {
      dispatcher.dismiss(request);
      if(owner != null && owner.isActive())
         onResult(result);
   }

   @Override
   public final void onQuery(CancellableRequest<P, T> listener)
   {
      dispatcher.show(listener);
   }

   /**
    * Intentionally empty; completion needs no handling beyond the result callbacks.
    */
   @Override
   public final void onComplete()
   {
   }
}
