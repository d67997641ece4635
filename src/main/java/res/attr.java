package res;

/** Attribute ids of the app (com.drabedex.a6w.R); declared in src/main/res/values/attrs.xml. */
public final class attr
{
    public static final int buttonsPanelBackground = com.drabedex.a6w.R.attr.buttonsPanelBackground;
}
