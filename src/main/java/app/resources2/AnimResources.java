package app.resources2;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AnimResources
{
    public static final int activity_close_enter = com.drabedex.a6w.R.anim.activity_close_enter;
    public static final int activity_close_exit = com.drabedex.a6w.R.anim.activity_close_exit;
}
