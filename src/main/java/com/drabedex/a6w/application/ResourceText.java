package com.drabedex.a6w.application;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.misc.units.UnitTypes;
import com.drabedex.a6w.prefs2.PrefsHolder;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workouttasks.exercise.TaskTypes;

/**
 * Builds one text from twelve resource strings.
 */
public final class ResourceText
{
  public static String getText(Context context)
  {
    TaskTypes n = new TaskTypes();
    UnitTypes u=new UnitTypes();
    PrefsHolder p=new PrefsHolder();
      // The strings are read in order 1 to 12 and appended with no separator.
      String text1 = SystemHelper.getText(AppResources.Strings.LpccrxiKsn1, context);
      text1 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn2, context);
      text1 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn3, context);
      text1 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn4, context);

      String text2 = SystemHelper.getText(AppResources.Strings.LpccrxiKsn5, context);
      text2 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn6, context);
      text2 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn7, context);
      text2 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn8, context);

      String text3 = SystemHelper.getText(AppResources.Strings.LpccrxiKsn9, context);

      text3 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn10, context);
      text3 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn11, context);
      text3 += SystemHelper.getText(AppResources.Strings.LpccrxiKsn12, context);

    // Splitting into three parts does not change the result. It equals strings 1 to 12 joined
    // directly.
    return text1 + text2 + text3;
  }

}
