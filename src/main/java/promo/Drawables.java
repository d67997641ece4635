/*
 * Each constant copies the R.drawable field of the same name, so this package reads these drawable
 * ids from one place.
 */
package promo;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Drawables
{
    /**
     * The ic_ ids are 24dp black icons for done, help and warning.
     */
    public static final int ic_done_black_24dp = com.drabedex.a6w.R.drawable.ic_done_black_24dp;
    public static final int ic_help_black_24dp = com.drabedex.a6w.R.drawable.ic_help_black_24dp;
    public static final int ic_warning_black_24dp = com.drabedex.a6w.R.drawable.ic_warning_black_24dp;
    public static final int loading_thumbnail = com.drabedex.a6w.R.drawable.loading_thumbnail;
    public static final int play_button_background = com.drabedex.a6w.R.drawable.play_button_background;
    /**
     * The five promo_socialmedia_ ids are one icon per social link, the last one for a web link.
     */
    public static final int promo_socialmedia_facebook = com.drabedex.a6w.R.drawable.promo_socialmedia_facebook;
    public static final int promo_socialmedia_instagram = com.drabedex.a6w.R.drawable.promo_socialmedia_instagram;
    public static final int promo_socialmedia_snapchat = com.drabedex.a6w.R.drawable.promo_socialmedia_snapchat;
    public static final int promo_socialmedia_twitter = com.drabedex.a6w.R.drawable.promo_socialmedia_twitter;
    public static final int promo_socialmedia_web = com.drabedex.a6w.R.drawable.promo_socialmedia_web;
}
