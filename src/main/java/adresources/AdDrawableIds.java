/*
 * Re-exports the app's ad_ drawable resource ids as constants in this package. Each field takes
 * its value from the com.drabedex.a6w.R.drawable field of the same name.
 */
package adresources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AdDrawableIds
{
    /**
     * The field order follows the R names and carries no ranking. Callers pass these ids to image
     * views as they would the R fields.
     */
    public static final int ad_a6w = com.drabedex.a6w.R.drawable.ad_a6w;
    public static final int ad_absii = com.drabedex.a6w.R.drawable.ad_absii;
    public static final int ad_alarmclock = com.drabedex.a6w.R.drawable.ad_alarmclock;
    public static final int ad_bm = com.drabedex.a6w.R.drawable.ad_bm;
    public static final int ad_cgc = com.drabedex.a6w.R.drawable.ad_cgc;
    public static final int ad_hiit = com.drabedex.a6w.R.drawable.ad_hiit;
    public static final int ad_homeworkouts = com.drabedex.a6w.R.drawable.ad_homeworkouts;
    public static final int ad_hourlychime = com.drabedex.a6w.R.drawable.ad_hourlychime;
    public static final int ad_sportstracker = com.drabedex.a6w.R.drawable.ad_sportstracker;
}
