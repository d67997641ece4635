/*
 * Base for tasks that run against DataService, exposing the helper's database and the helper
 * itself as a Context.
 */
package com.drabedex.a6w.database.service;

import android.content.Context;

import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.database.service.ServiceTask;

public abstract class DataServiceTask<Param, Result> extends ServiceTask<Param, Result, DataService>
{
  public final AppDatabase getDatabase()
  {
    return helper.database;
  }

  public final Context getContext()
  {
    return helper;
  }
}
