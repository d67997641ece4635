package theme;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ThemeAttrs
{
    public static final int colorPrimary = com.drabedex.a6w.R.attr.colorPrimary;
}
