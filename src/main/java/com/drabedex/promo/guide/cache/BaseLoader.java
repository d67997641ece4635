/*
 * Base type for the guide loaders that gives subclasses static access to the application Context
 * through AppHelper's provider.
 */
package com.drabedex.promo.guide.cache;

import android.content.Context;

import com.drabedex.database.service.ServiceTask;
import com.drabedex.utils.system.android.app.AppHelper;

public abstract class BaseLoader<Param, Result> extends ServiceTask<Param, Result, Object>
{
  public static Context getContext()
  {
   return AppHelper.getProvider().getContext();
  }
}
