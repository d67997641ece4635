/*
 * Base class for adapters that feed pages to a pager. Subclasses give the page count, create and
 * destroy a page object for each position, and say whether a view belongs to an object. The update
 * hooks, title, state saving and notifyDataSetChanged are no-ops here, so this class itself never
 * notifies mObservable.
 */
package ui.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup viewGroup, int position);

    public abstract void destroyItem(ViewGroup viewGroup, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(Object container) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle() {
        return null;
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void notifyDataSetChanged() {
    }
}
