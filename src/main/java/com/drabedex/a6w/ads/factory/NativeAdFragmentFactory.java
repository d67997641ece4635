/*
 * Makes a new NativeAdFragment whenever navigation asks this factory for its default screen.
 */
package com.drabedex.a6w.ads.factory;

import com.drabedex.a6w.ads.NativeAdFragment;
import com.drabedex.a6w.fragment.TitledFragment;
import com.drabedex.a6w.fragment.navigation.FragmentFactory;

public final class NativeAdFragmentFactory extends FragmentFactory
{
  @Override
  public final TitledFragment createDefaultFragment() {
    return new NativeAdFragment();
  }
}
