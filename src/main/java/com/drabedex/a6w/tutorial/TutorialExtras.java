/*
 * Builds the key by putting "abh" in front of the enum's toString, so SETTINGS_EXERCISES gives
 * "abhSETTINGS_EXERCISES".
 */
package com.drabedex.a6w.tutorial;

public final class TutorialExtras
{
    public static String getExtraKey(TutorialType tutorialType)
    {
        return "abh" + tutorialType.toString();
    }
}
