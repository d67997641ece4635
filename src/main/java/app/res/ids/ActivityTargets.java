/*
 * Despite the class name, every constant copies an R.raw id. Only databaseConfig differs from its
 * resource name, database_config; the others match exactly and run in ASCII order.
 */
package app.res.ids;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ActivityTargets
{
    public static final int arzyzrj_weghsvm_sbyxmfmpn = com.drabedex.a6w.R.raw.arzyzrj_weghsvm_sbyxmfmpn;
    public static final int databaseConfig = com.drabedex.a6w.R.raw.database_config;
    public static final int kryj = com.drabedex.a6w.R.raw.kryj;
    public static final int kryj_gbjcb = com.drabedex.a6w.R.raw.kryj_gbjcb;
    public static final int kryjknwciigrnx = com.drabedex.a6w.R.raw.kryjknwciigrnx;
    public static final int kyyyx = com.drabedex.a6w.R.raw.kyyyx;
    public static final int oeihbgndk = com.drabedex.a6w.R.raw.oeihbgndk;
    public static final int vblmm_xps = com.drabedex.a6w.R.raw.vblmm_xps;
    public static final int vqvymojf = com.drabedex.a6w.R.raw.vqvymojf;
}
