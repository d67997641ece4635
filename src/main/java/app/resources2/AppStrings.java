package app.resources2;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AppStrings
{
    public static final int cx_appExpiration_PleaseDownloadLatestAppVersion = com.drabedex.a6w.R.string.cx_appExpiration_PleaseDownloadLatestAppVersion;
    public static final int cx_appExpiration_ThisAppVersionHasExpired = com.drabedex.a6w.R.string.cx_appExpiration_ThisAppVersionHasExpired;
}
