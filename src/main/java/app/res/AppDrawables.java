package app.res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AppDrawables
{
    public static final int cx_list_divider_material_light = com.drabedex.a6w.R.drawable.cx_list_divider_material_light;
}
