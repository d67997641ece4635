package app.ads;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AdStringIds
{
    public static final int Mopub_Advertisement = com.drabedex.a6w.R.string.Mopub_Advertisement;
    public static final int cxAds_fullscreenAdInfo = com.drabedex.a6w.R.string.cxAds_fullscreenAdInfo;
}
