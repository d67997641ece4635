package resources2;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AnimIds
{
    public static final int activity_open_enter = com.drabedex.a6w.R.anim.activity_open_enter;
    public static final int activity_open_exit = com.drabedex.a6w.R.anim.activity_open_exit;
}
