package app.ads;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AdResourceIds
{
    public static final int cxMainCoordinatorLayout = com.drabedex.a6w.R.id.cxMainCoordinatorLayout;
    public static final int mopub_id1 = com.drabedex.a6w.R.id.mopub_id1;
    public static final int mopub_id2 = com.drabedex.a6w.R.id.mopub_id2;
    public static final int mopub_id4 = com.drabedex.a6w.R.id.mopub_id4;
}
