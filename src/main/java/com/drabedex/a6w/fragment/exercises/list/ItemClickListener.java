package com.drabedex.a6w.fragment.exercises.list;

import android.view.View;

/**
 * Exercise item click listener.
 */
public interface ItemClickListener<T> {
  /**
   * position is the position the item was bound at, and id is the adapter's stable id, which is
   * the exercise number.
   */
  void onItemClick(T t, View v, int position, long id);
}
