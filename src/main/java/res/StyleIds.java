package res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class StyleIds
{
    public static final int a6w_light = com.drabedex.a6w.R.style.a6w_light;
    public static final int a6w_dark = com.drabedex.a6w.R.style.a6w_dark;
}
