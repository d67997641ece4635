/*
 * Keeps the fragment for each pager position in a sparse array while the page exists, and skips or
 * swallows pager updates once the fragment manager is destroyed or the owning task fragment is no
 * longer active.
 */
package com.drabedex.task.countdown;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class StagePagerAdapter extends FragmentStatePagerAdapter
{
    private FragmentManager fragmentManager;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private BaseTaskFragment taskFragment;

    public StagePagerAdapter(FragmentManager fragmentManager, BaseTaskFragment taskFragment) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.taskFragment = taskFragment;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // Records the fragment under its position, whether the base adapter created it or restored
        // it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.append(position, fragment);
        return fragment;
    }

    @Override public void finishUpdate(ViewGroup container) {

        try {
            // Finishing the update on a destroyed manager or an inactive host is skipped; any
            // exception is printed rather than thrown.
            if (fragmentManager.isDestroyed() || !taskFragment.isActive()) { return; }

            super.finishUpdate(container);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {

        try {
            // Forgets the position before the base adapter removes the fragment.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
