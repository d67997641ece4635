/*
 * A Query over Param and Result that can also be cancelled.
 */
package com.drabedex.database.request;

import com.drabedex.utils.task.Query;

public interface CancellableRequest<Param, Result> extends Query<Param, Result>
{
  void cancel();
}
