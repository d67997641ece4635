/*
 * Holds the six rate_star_small ids of R.drawable: off, half and on, each in a holo_dark and a
 * holo_light variant.
 */
package res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class DrawableResources
{
    /**
     * Fields are sorted by name, so the dark and light ids of each state sit next to each other.
     */
    public static final int rate_star_small_half_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_half_holo_dark;
    public static final int rate_star_small_half_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_half_holo_light;
    public static final int rate_star_small_off_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_off_holo_dark;
    public static final int rate_star_small_off_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_off_holo_light;
    public static final int rate_star_small_on_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_on_holo_dark;
    public static final int rate_star_small_on_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_on_holo_light;
}
