package app.res.ids;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ColorIds
{
    public static final int a6w_dark = com.drabedex.a6w.R.color.a6w_dark;
    public static final int j6q_agfuupzpq = com.drabedex.a6w.R.color.j6q_agfuupzpq;
}
