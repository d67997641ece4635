/*
 * Keeps one global, mutable LocalizedStrings reference that any code can set or read.
 */
package com.drabedex.a6w.helpers;

import com.drabedex.localization.strings.LocalizedStrings;

public final class ServiceHolder
{
  public static LocalizedStrings service;
}
