/*
 * Copies ids from R under their R names. It mixes R.id view ids with R.layout ids, so a field here
 * can be either kind even though the class is named for views.
 */
package res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ViewIds
{
    /**
     * OnwUFOVhR, PtRvmbdkIF, bCDuwLhNQ, cagknas and vSKqtzozyf keep the names R gives them.
     */
    public static final int OnwUFOVhR = com.drabedex.a6w.R.id.OnwUFOVhR;
    public static final int PtRvmbdkIF = com.drabedex.a6w.R.id.PtRvmbdkIF;
    public static final int bCDuwLhNQ = com.drabedex.a6w.R.id.bCDuwLhNQ;
    public static final int cagknas = com.drabedex.a6w.R.id.cagknas;
    /**
     * The two cx_changelog_item_ ids are the version and changes views of one changelog entry.
     */
    public static final int cx_changelog_item_changes = com.drabedex.a6w.R.id.cx_changelog_item_changes;
    public static final int cx_changelog_item_version = com.drabedex.a6w.R.id.cx_changelog_item_version;
    /**
     * This id comes from R.layout, as do the next two, so pass them to a layout inflater, not to
     * findViewById.
     */
    public static final int cxpoll_view_checkbox = com.drabedex.a6w.R.layout.cxpoll_view_checkbox;
    public static final int cxpoll_view_poll_multiple = com.drabedex.a6w.R.layout.cxpoll_view_poll_multiple;
    public static final int cxrating_dialog_rateapp = com.drabedex.a6w.R.layout.cxrating_dialog_rateapp;
    public static final int description = com.drabedex.a6w.R.id.description;
    public static final int error_textview = com.drabedex.a6w.R.id.error_textview;
    public static final int list = com.drabedex.a6w.R.id.list;
    public static final int moreInfo = com.drabedex.a6w.R.id.moreInfo;
    public static final int progress = com.drabedex.a6w.R.id.progress;
    public static final int promoApps_lstApps = com.drabedex.a6w.R.id.promoApps_lstApps;
    /**
     * Both promo_row_guide_ entries are also layout ids, one for a text guide row and one for a
     * video guide row.
     */
    public static final int promo_row_guide_text = com.drabedex.a6w.R.layout.promo_row_guide_text;
    public static final int promo_row_guide_youtubevideo = com.drabedex.a6w.R.layout.promo_row_guide_youtubevideo;
    /**
     * The rowPromo_ ids are views of one promotion row: icon, ratings, main layout and texts.
     */
    public static final int rowPromo_imgIcon = com.drabedex.a6w.R.id.rowPromo_imgIcon;
    /**
     * These are five rating image ids, one per star position from 1 to 5.
     */
    public static final int rowPromo_imgRating1 = com.drabedex.a6w.R.id.rowPromo_imgRating1;
    public static final int rowPromo_imgRating2 = com.drabedex.a6w.R.id.rowPromo_imgRating2;
    public static final int rowPromo_imgRating3 = com.drabedex.a6w.R.id.rowPromo_imgRating3;
    public static final int rowPromo_imgRating4 = com.drabedex.a6w.R.id.rowPromo_imgRating4;
    public static final int rowPromo_imgRating5 = com.drabedex.a6w.R.id.rowPromo_imgRating5;
    public static final int rowPromo_layMain = com.drabedex.a6w.R.id.rowPromo_layMain;
    public static final int rowPromo_txtAppDescription = com.drabedex.a6w.R.id.rowPromo_txtAppDescription;
    public static final int rowPromo_txtAppName = com.drabedex.a6w.R.id.rowPromo_txtAppName;
    public static final int rowPromo_txtDownloads = com.drabedex.a6w.R.id.rowPromo_txtDownloads;
    public static final int rowPromo_txtRating = com.drabedex.a6w.R.id.rowPromo_txtRating;
    /**
     * The remaining ids are plain R.id view ids.
     */
    public static final int screen_wait = com.drabedex.a6w.R.id.screen_wait;
    public static final int state_btnCancel = com.drabedex.a6w.R.id.state_btnCancel;
    public static final int state_button = com.drabedex.a6w.R.id.state_button;
    public static final int title = com.drabedex.a6w.R.id.title;
    public static final int vSKqtzozyf = com.drabedex.a6w.R.id.vSKqtzozyf;
}
