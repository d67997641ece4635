/*
 * Creates the fragment shown for a 0-based stage index.
 */
package com.drabedex.task.countdown;

import androidx.fragment.app.Fragment;

public interface StageFactory
{
    Fragment createFragment(int pagerPosition);
}
