package baseresources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class R
{
    public static final int cx_dimension = com.drabedex.a6w.R.string.cx_dimension;
}
