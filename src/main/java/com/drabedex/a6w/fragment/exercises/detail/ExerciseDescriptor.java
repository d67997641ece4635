/*
 * Holds what the detail screen shows for one exercise: a drawable resource id, a title and a
 * description text, all package-private and set in the constructor.
 */
package com.drabedex.a6w.fragment.exercises.detail;

final public class ExerciseDescriptor
{
  int imageRes;
  CharSequence title;
  CharSequence description;

  public ExerciseDescriptor(int imageRes, CharSequence title, CharSequence description) {
    this.imageRes = imageRes;
    this.title = title;
    this.description = description;
  }


}
