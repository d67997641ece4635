package res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Dimens
{
    public static final int drabedex_dialogPadding_material = com.drabedex.a6w.R.dimen.drabedex_dialogPadding_material;
    public static final int drabedex_dialogTitleMessagePadding = com.drabedex.a6w.R.dimen.drabedex_dialogTitleMessagePadding;
}
