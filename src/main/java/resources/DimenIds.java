package resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class DimenIds
{
    public static final int cx_tabletBannerHeight = com.drabedex.a6w.R.dimen.cx_tabletBannerHeight;
    public static final int header_gap = com.drabedex.a6w.R.dimen.header_gap;
    public static final int row_gap = com.drabedex.a6w.R.dimen.row_gap;
}
