/*
 * Holds the image resource, title and description chosen for one exercise, storing the TextBuilder
 * arguments as CharSequence fields.
 */
package app.exercise;

import app.units.TextBuilder;

public final   class ExerciseInfo
{
    public ExerciseInfo(int imageResId, TextBuilder title, TextBuilder description)
    {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
    }
    public int imageResId;
    public CharSequence title;
    public CharSequence description;
};
