/*
 * Builds one long text by reading twelve string resources in numbered order and joining them with
 * no separator.
 */
package com.drabedex.a6w.application;

import android.content.Context;

import com.drabedex.a6w.misc.units.UnitTypes;
import com.drabedex.a6w.prefs2.PrefsHolder;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workouttasks.exercise.TaskTypes;

import app.res.StringResolver;

public final class ResourceText
{
  public static String getText(Context context)
  {
    TaskTypes n = new TaskTypes();
    UnitTypes u=new UnitTypes();
    PrefsHolder p=new PrefsHolder();
      // Strings 1 to 4, 5 to 8 and 9 to 12 form three groups that are then concatenated. The
      // result is the same as reading all twelve in sequence, so moving any call changes the
      // output.
      String text1 = StringResolver.getString(AppResources.Strings.LpccrxiKsn1, context);
      text1 += StringResolver.getString(AppResources.Strings.LpccrxiKsn2, context);
      text1 += StringResolver.getString(AppResources.Strings.LpccrxiKsn3, context);
      text1 += StringResolver.getString(AppResources.Strings.LpccrxiKsn4, context);

      String text2 = StringResolver.getString(AppResources.Strings.LpccrxiKsn5, context);
      text2 += StringResolver.getString(AppResources.Strings.LpccrxiKsn6, context);
      text2 += StringResolver.getString(AppResources.Strings.LpccrxiKsn7, context);
      text2 += StringResolver.getString(AppResources.Strings.LpccrxiKsn8, context);

      String text3 = StringResolver.getString(AppResources.Strings.LpccrxiKsn9, context);

      text3 += StringResolver.getString(AppResources.Strings.LpccrxiKsn10, context);
      text3 += StringResolver.getString(AppResources.Strings.LpccrxiKsn11, context);
      text3 += StringResolver.getString(AppResources.Strings.LpccrxiKsn12, context);

    // Joining text1, text2 and text3 directly means the group boundaries leave no trace in the
    // returned text.
    return text1 + text2 + text3;
  }

}
