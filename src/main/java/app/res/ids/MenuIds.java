/*
 * Copies the app's R.menu ids under the same names, in ASCII order; a line stops compiling once
 * its menu resource is removed.
 */
package app.res.ids;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class MenuIds
{
    public static final int j6q_ursv_cmakye = com.drabedex.a6w.R.menu.j6q_ursv_cmakye;
    public static final int j6q_ursv_ickdv_xxcoj = com.drabedex.a6w.R.menu.j6q_ursv_ickdv_xxcoj;
    public static final int j6q_ursv_pfpqo = com.drabedex.a6w.R.menu.j6q_ursv_pfpqo;
    public static final int j6q_ursv_tmgjycb_pigxyjuea = com.drabedex.a6w.R.menu.j6q_ursv_tmgjycb_pigxyjuea;
    public static final int j6q_ursv_tmgjycbyeiazrxt = com.drabedex.a6w.R.menu.j6q_ursv_tmgjycbyeiazrxt;
}
