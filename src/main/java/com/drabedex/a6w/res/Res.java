/*
 * Maps the app's resource ids into nested classes by kind: drawables, view ids, layouts, menus and
 * strings. Each field takes its value from the same-named field of the generated
 * com.drabedex.a6w.R class, so code in this package can refer to Res.Ids or Res.Strings instead of
 * R directly. A field here must name a resource that exists in R, or the class stops compiling.
 * The class has no methods or state, only read-only constants.
 */
package com.drabedex.a6w.res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Res
{

    /**
     * Only one drawable is mapped here, while PromoResources.Drawables maps others from the same
     * R.drawable.
     */
    public static final class Drawables
    {
        public static final int xj_bssi_kwpnx_24sw = com.drabedex.a6w.R.drawable.xj_bssi_kwpnx_24sw;
    }

    /**
     * View ids are app-wide numbers, so the same id matches in any layout that declares it, and
     * findViewById only finds views in the hierarchy it searches.
     */
    public static final class Ids
    {
        public static final int blns_bsdydbn_twzeserii_eokl = com.drabedex.a6w.R.id.blns_bsdydbn_twzeserii_eokl;
        public static final int blns_bsdydbn_twzeserii_evpyy = com.drabedex.a6w.R.id.blns_bsdydbn_twzeserii_evpyy;
        public static final int blns_xlmft_imyme = com.drabedex.a6w.R.id.blns_xlmft_imyme;
        public static final int blns_xlmft_zbcm = com.drabedex.a6w.R.id.blns_xlmft_zbcm;
        public static final int blns_xlmft_zu = com.drabedex.a6w.R.id.blns_xlmft_zu;
        public static final int cxMainCoordinatorLayout = com.drabedex.a6w.R.id.cxMainCoordinatorLayout;
        public static final int eyoevjweLpfink = com.drabedex.a6w.R.id.eyoevjweLpfink;
        /**
         * The thirteen ids from here on share the lvriszxCcbwfxkmq_ prefix, and like every group
         * in this class they run in ASCII order, so a new id goes in by name.
         */
        public static final int lvriszxCcbwfxkmq_axrDfxq = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_axrDfxq;
        public static final int lvriszxCcbwfxkmq_dagwyLmpts = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_dagwyLmpts;
        public static final int lvriszxCcbwfxkmq_dagwyVmzjl = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_dagwyVmzjl;
        public static final int lvriszxCcbwfxkmq_degkmxLoqlf = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_degkmxLoqlf;
        public static final int lvriszxCcbwfxkmq_degkmxVoaby = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_degkmxVoaby;
        public static final int lvriszxCcbwfxkmq_iapPmsfc = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_iapPmsfc;
        public static final int lvriszxCcbwfxkmq_iapPwssftzm = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_iapPwssftzm;
        public static final int lvriszxCcbwfxkmq_itlAihPvdai = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_itlAihPvdai;
        public static final int lvriszxCcbwfxkmq_itlDjpqhtPbhkw = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_itlDjpqhtPbhkw;
        public static final int lvriszxCcbwfxkmq_itlGjxPvdai = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_itlGjxPvdai;
        public static final int lvriszxCcbwfxkmq_uo_tmsfc = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_uo_tmsfc;
        public static final int lvriszxCcbwfxkmq_whmxt = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_whmxt;
        public static final int lvriszxCcbwfxkmq_whmxtLmmdbn = com.drabedex.a6w.R.id.lvriszxCcbwfxkmq_whmxtLmmdbn;
    }

    /**
     * Layout ids go to LayoutInflater.inflate or setContentView; only one layout is mapped here.
     */
    public static final class Layouts
    {
        public static final int p6w_jwesatun_nwezvur_xyyapys = com.drabedex.a6w.R.layout.p6w_jwesatun_nwezvur_xyyapys;
    }

    /**
     * Menu ids go to MenuInflater.inflate; two menus are mapped.
     */
    public static final class Menus
    {
        public static final int p6w_qjrg_houkv = com.drabedex.a6w.R.menu.p6w_qjrg_houkv;
        public static final int p6w_qjrg_lvldfcg_joktqifss = com.drabedex.a6w.R.menu.p6w_qjrg_lvldfcg_joktqifss;
    }

    /**
     * String ids resolve to text through Context.getString or Resources.getString, which picks the
     * translation for the device's current locale when one exists.
     */
    public static final class Strings
    {
        public static final int blnsNfzuupacheTnqz_uswoaiiSofdien = com.drabedex.a6w.R.string.blnsNfzuupacheTnqz_uswoaiiSofdien;
        public static final int blnsNfzuupacheTnqz_uswoaiiSofdienEne = com.drabedex.a6w.R.string.blnsNfzuupacheTnqz_uswoaiiSofdienEne;
        public static final int cx_BatteryWarning_Failed = com.drabedex.a6w.R.string.cx_BatteryWarning_Failed;
        public static final int elrkmxwuccIhyf_CwhneiAgoshz = com.drabedex.a6w.R.string.elrkmxwuccIhyf_CwhneiAgoshz;
        public static final int elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail = com.drabedex.a6w.R.string.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail;
        /**
         * Five strings share one stem and are numbered 1 to 5. Nothing here gathers them into an
         * array, so code that walks them must name each constant.
         */
        public static final int ihkcPmszciIhyfzzpaimr1 = com.drabedex.a6w.R.string.ihkcPmszciIhyfzzpaimr1;
        public static final int ihkcPmszciIhyfzzpaimr2 = com.drabedex.a6w.R.string.ihkcPmszciIhyfzzpaimr2;
        public static final int ihkcPmszciIhyfzzpaimr3 = com.drabedex.a6w.R.string.ihkcPmszciIhyfzzpaimr3;
        public static final int ihkcPmszciIhyfzzpaimr4 = com.drabedex.a6w.R.string.ihkcPmszciIhyfzzpaimr4;
        public static final int ihkcPmszciIhyfzzpaimr5 = com.drabedex.a6w.R.string.ihkcPmszciIhyfzzpaimr5;
        public static final int klrqmtrCcbwukzabc_Orljv_Oeacheiy = com.drabedex.a6w.R.string.klrqmtrCcbwukzabc_Orljv_Oeacheiy;
        public static final int lhiqx = com.drabedex.a6w.R.string.lhiqx;
        public static final int lliely = com.drabedex.a6w.R.string.lliely;
        public static final int lvriszxCcbwfxkmq_kiyptkTwisy = com.drabedex.a6w.R.string.lvriszxCcbwfxkmq_kiyptkTwisy;
        public static final int lvriszxCcbwfxkmq_teqwfkqSjtgtig_shy42 = com.drabedex.a6w.R.string.lvriszxCcbwfxkmq_teqwfkqSjtgtig_shy42;
        public static final int p6w_msgafglwmViyjl = com.drabedex.a6w.R.string.p6w_msgafglwmViyjl;
        /**
         * A numbered pair with a shared stem, kept as two separate constants like the five above.
         */
        public static final int p6w_ojc_IhPlh_1 = com.drabedex.a6w.R.string.p6w_ojc_IhPlh_1;
        public static final int p6w_ojc_IhPlh_2 = com.drabedex.a6w.R.string.p6w_ojc_IhPlh_2;
        public static final int re_kixwmut_xhYwhWhnrTtSmjtCbteorh = com.drabedex.a6w.R.string.re_kixwmut_xhYwhWhnrTtSmjtCbteorh;
        public static final int re_qlfvq_bvxx_Ogwlr = com.drabedex.a6w.R.string.re_qlfvq_bvxx_Ogwlr;
        public static final int re_qlfvq_bvxx_nnrlbmsp = com.drabedex.a6w.R.string.re_qlfvq_bvxx_nnrlbmsp;
        public static final int re_qlfvq_bvxx_nval = com.drabedex.a6w.R.string.re_qlfvq_bvxx_nval;
        public static final int re_qlfvq_upfx_lvpsoe_ttqb = com.drabedex.a6w.R.string.re_qlfvq_upfx_lvpsoe_ttqb;
        public static final int re_zyyxab_jfhjm = com.drabedex.a6w.R.string.re_zyyxab_jfhjm;
        public static final int re_zyyxab_kipetbpk = com.drabedex.a6w.R.string.re_zyyxab_kipetbpk;
        public static final int shy = com.drabedex.a6w.R.string.shy;
        public static final int sllcxjPtcivMxjanvl = com.drabedex.a6w.R.string.sllcxjPtcivMxjanvl;
        public static final int tyr_PqimgtIhlvzgSkCyvixaSivlxPpbivs = com.drabedex.a6w.R.string.tyr_PqimgtIhlvzgSkCyvixaSivlxPpbivs;
        public static final int xtpmvyLaqpsFbcmFgvmDiamos = com.drabedex.a6w.R.string.xtpmvyLaqpsFbcmFgvmDiamos;
    }
}
