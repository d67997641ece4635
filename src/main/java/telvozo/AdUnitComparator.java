/*
 * Orders ad units by cpm from highest to lowest by swapping the arguments passed to
 * Double.compare.
 */
package telvozo;

import java.util.Comparator;

public final class AdUnitComparator implements Comparator<AdUnit> {
    @Override
    public final int compare(AdUnit first, AdUnit second) {
        return Double.compare(second.getCpm(), first.getCpm());
    }
}
