/*
 * Sets up BasePolicy with a text resource read through the given context and the fixed values "3"
 * and 3L; LicenseChecker wraps it in a ServerManagedPolicy.
 */
package com.drabedex.a6w.fragment.license;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.licensing.core.policy.BasePolicy;

public final class LicensePolicy extends BasePolicy
{

  public LicensePolicy(Context context) {
    super(SystemHelper.getText(AppResources.string.LpccrxiDwgPumy, context), "3", 3L);
  }

}
