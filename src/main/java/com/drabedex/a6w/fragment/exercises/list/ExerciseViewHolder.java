/*
 * Caches the image and title views of one exercise list cell, plus the cell's root view, which
 * ExercisesAdapter uses as the click target.
 */
package com.drabedex.a6w.fragment.exercises.list;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.view.text.TextViewExtended;

final class ExerciseViewHolder extends RecyclerView.ViewHolder {
  public ImageView     image;
  public TextViewExtended title;
  public View root;

  ExerciseViewHolder(View v) {
    super(v);
    image = (ImageView) v.findViewById(Ids.gvwEbjvowhl_bditt);
    title = (TextViewExtended) v.findViewById(Ids.gvwEbjvowhl_grur);
    root = v;
  }

}
