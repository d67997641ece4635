/*
 * Copies the app's R.layout ids into app.res.ids under Java names, one constant per layout file.
 * Each line reads a field of the generated R class, so deleting or renaming a layout file leaves
 * its line unable to compile until the line is changed or removed. The entries are kept in ASCII
 * order of the Java name: an underscore sorts before lower-case letters, which puts
 * j6q_nefhmbli_gwztbon_yjwei_sddiquf ahead of j6q_nefhmbli_gwztbonagfhe_gceyzujgciv. Upper-case
 * names sort before all of these. A new entry belongs at its sorted place.
 */
package app.res.ids;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class LayoutIds
{
    /**
     * The only entry whose Java name differs from its resource name, stage_layout; it sorts first
     * because upper-case letters come before lower-case ones.
     */
    public static final int STAGE_LAYOUT = com.drabedex.a6w.R.layout.stage_layout;
    /**
     * From here on, each constant has exactly the name of its layout file.
     */
    public static final int afk_gsa_cgsdgsdg = com.drabedex.a6w.R.layout.afk_gsa_cgsdgsdg;
    public static final int afk_gsa_jfasw = com.drabedex.a6w.R.layout.afk_gsa_jfasw;
    public static final int afk_gsa_jfasw_hafva = com.drabedex.a6w.R.layout.afk_gsa_jfasw_hafva;
    public static final int cx_view_changelog = com.drabedex.a6w.R.layout.cx_view_changelog;
    public static final int df_ffisbnnb_gasdw = com.drabedex.a6w.R.layout.df_ffisbnnb_gasdw;
    public static final int fragment_share_image = com.drabedex.a6w.R.layout.fragment_share_image;
    public static final int j6q_ebwlorr_qoacug_jpbyp_agpkyo = com.drabedex.a6w.R.layout.j6q_ebwlorr_qoacug_jpbyp_agpkyo;
    public static final int j6q_ipyjvfrn_dcbxecut_gbsb = com.drabedex.a6w.R.layout.j6q_ipyjvfrn_dcbxecut_gbsb;
    public static final int j6q_ipyjvfrn_dcbxecut_jyeoaxroa = com.drabedex.a6w.R.layout.j6q_ipyjvfrn_dcbxecut_jyeoaxroa;
    public static final int j6q_ipyjvfrn_wiqw_jbwaj = com.drabedex.a6w.R.layout.j6q_ipyjvfrn_wiqw_jbwaj;
    public static final int j6q_ipyjvfrn_wiqw_nujyju = com.drabedex.a6w.R.layout.j6q_ipyjvfrn_wiqw_nujyju;
    public static final int j6q_nefhmbli_cbicvmnqpx = com.drabedex.a6w.R.layout.j6q_nefhmbli_cbicvmnqpx;
    public static final int j6q_nefhmbli_cbicvmnqpx_gxjadbg = com.drabedex.a6w.R.layout.j6q_nefhmbli_cbicvmnqpx_gxjadbg;
    public static final int j6q_nefhmbli_ckpnqofmyntt = com.drabedex.a6w.R.layout.j6q_nefhmbli_ckpnqofmyntt;
    public static final int j6q_nefhmbli_cmbcvhaa = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa;
    public static final int j6q_nefhmbli_cmbcvhaa_gbchsezxlznfnizr = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa_gbchsezxlznfnizr;
    public static final int j6q_nefhmbli_cmbcvhaa_hpukrsngv_cgm = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa_hpukrsngv_cgm;
    public static final int j6q_nefhmbli_cmbcvhaa_jyeoaxroa = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa_jyeoaxroa;
    public static final int j6q_nefhmbli_cmbcvhaa_jyeoaxroawaqyl = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa_jyeoaxroawaqyl;
    public static final int j6q_nefhmbli_cmbcvhaa_wfmflsdb = com.drabedex.a6w.R.layout.j6q_nefhmbli_cmbcvhaa_wfmflsdb;
    public static final int j6q_nefhmbli_cpiar_qweppuq_eqyoznfm = com.drabedex.a6w.R.layout.j6q_nefhmbli_cpiar_qweppuq_eqyoznfm;
    public static final int j6q_nefhmbli_cpiar_qweppuq_rnwxtngyx = com.drabedex.a6w.R.layout.j6q_nefhmbli_cpiar_qweppuq_rnwxtngyx;
    public static final int j6q_nefhmbli_gqhjex_bvrf = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_bvrf;
    public static final int j6q_nefhmbli_gqhjex_ebwlorr_sixm = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_ebwlorr_sixm;
    public static final int j6q_nefhmbli_gqhjex_trafl = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_trafl;
    public static final int j6q_nefhmbli_gqhjex_trafl_gidw = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_trafl_gidw;
    public static final int j6q_nefhmbli_gqhjex_unno = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_unno;
    public static final int j6q_nefhmbli_gqhjex_zrrjnacg = com.drabedex.a6w.R.layout.j6q_nefhmbli_gqhjex_zrrjnacg;
    public static final int j6q_nefhmbli_gwztbon_cmpnb_kdbbqlnf = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_cmpnb_kdbbqlnf;
    public static final int j6q_nefhmbli_gwztbon_cmpnb_wnbqhxanut = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_cmpnb_wnbqhxanut;
    public static final int j6q_nefhmbli_gwztbon_cwpgochr = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_cwpgochr;
    public static final int j6q_nefhmbli_gwztbon_fznmxpn = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_fznmxpn;
    public static final int j6q_nefhmbli_gwztbon_gfclbr = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_gfclbr;
    public static final int j6q_nefhmbli_gwztbon_yjwei_sddiquf = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbon_yjwei_sddiquf;
    public static final int j6q_nefhmbli_gwztbonagfhe_gceyzujgciv = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbonagfhe_gceyzujgciv;
    public static final int j6q_nefhmbli_gwztbonagfhe_zgdks = com.drabedex.a6w.R.layout.j6q_nefhmbli_gwztbonagfhe_zgdks;
    public static final int j6q_nefhmbli_k6e_eymcyyt_ighs = com.drabedex.a6w.R.layout.j6q_nefhmbli_k6e_eymcyyt_ighs;
    public static final int j6q_nefhmbli_kjwdgujx = com.drabedex.a6w.R.layout.j6q_nefhmbli_kjwdgujx;
    public static final int j6q_nefhmbli_ofmapcmmf_eeqyxkc = com.drabedex.a6w.R.layout.j6q_nefhmbli_ofmapcmmf_eeqyxkc;
    public static final int j6q_nefhmbli_ofmapcmmf_mipr = com.drabedex.a6w.R.layout.j6q_nefhmbli_ofmapcmmf_mipr;
    public static final int j6q_nefhmbli_vmdny_fqfy = com.drabedex.a6w.R.layout.j6q_nefhmbli_vmdny_fqfy;
    public static final int j6q_nefhmbli_vwimvha_ni = com.drabedex.a6w.R.layout.j6q_nefhmbli_vwimvha_ni;
    public static final int j6q_qzfhe_txdg_xjtyl_vyfm = com.drabedex.a6w.R.layout.j6q_qzfhe_txdg_xjtyl_vyfm;
    public static final int j6q_zbb_eucgbsam_ycmb = com.drabedex.a6w.R.layout.j6q_zbb_eucgbsam_ycmb;
    public static final int j6q_zbb_lbttk_tqbg_bmnifr = com.drabedex.a6w.R.layout.j6q_zbb_lbttk_tqbg_bmnifr;
    public static final int j6q_zbb_lbttk_tqbg_cbrr = com.drabedex.a6w.R.layout.j6q_zbb_lbttk_tqbg_cbrr;
    public static final int j6q_zbb_wbgsdb6 = com.drabedex.a6w.R.layout.j6q_zbb_wbgsdb6;
    public static final int j6q_zbb_wlpzneb_armotgx_iqcb = com.drabedex.a6w.R.layout.j6q_zbb_wlpzneb_armotgx_iqcb;
}
