/*
 * A single global on/off switch held in a mutable static field.
 */
package com.drabedex.a6w.application;

public final class AppFlags
{
  public static boolean enabled;
}
