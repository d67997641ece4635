/*
 * Enum with one tutorial constant, whose fromCode maps every code to that constant.
 */
package com.drabedex.a6w.tutorial;

public enum TutorialType
{
    SETTINGS_EXERCISES;
    /**
     * Public mutable field that starts at 0; because there is one constant, all code shares this
     * single value.
     */
    public int code = 0;

    public static TutorialType fromCode(int code)
    {
        switch (code)
        {
            // default is grouped with case 0, so any unknown code, such as 7, also returns
            // SETTINGS_EXERCISES.
            default:
            case 0:
                return TutorialType.SETTINGS_EXERCISES;
            case 1:
                return TutorialType.SETTINGS_EXERCISES;
        }
    }
}
