package app.res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Attrs
{
    public static final int buttonsPanelBackground = com.drabedex.a6w.R.attr.buttonsPanelBackground;
    public static final int selectableItemBackground = com.drabedex.a6w.R.attr.selectableItemBackground;
}
