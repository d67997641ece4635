/*
 * Receives a clicked list item together with its row view, adapter position and id.
 */
package app.exercises;

import android.view.View;

public interface ItemClickCallback<T>
{
	void onItemClick(final T item, final View view, final int adapterPosition, final long itemId);
}
