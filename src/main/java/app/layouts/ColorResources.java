package app.layouts;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ColorResources
{
    public static final int cx_list_divider_material_dark = com.drabedex.a6w.R.color.cx_list_divider_material_dark;
    public static final int cx_list_divider_material_light = com.drabedex.a6w.R.color.cx_list_divider_material_light;
}
