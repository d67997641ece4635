/*
 * Supplies the screen name that logAction records; returning null skips the logging.
 */
package com.drabedex.a6w.application.analytics;

import android.content.Context;

public interface TextProvider
{
  String getText2(Context context);
}
