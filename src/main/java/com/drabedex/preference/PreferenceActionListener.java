/*
 * Callback interface that receives a Preference and returns a boolean.
 */
package com.drabedex.preference;

public interface PreferenceActionListener
{
  boolean onPreferenceAction(Preference preference);
}
