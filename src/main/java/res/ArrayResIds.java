/*
 * Copies eight R.array ids under their R names, each field equal to its R field.
 */
package res;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ArrayResIds
{
    /**
     * The ids come in four pairs, each a base name and the same name with a suffix added, such as
     * nkylkvxf5 and nkylkvxf5Vyatoa.
     */
    public static final int armnTvrfBbrldovChpfya = com.drabedex.a6w.R.array.armnTvrfBbrldovChpfya;
    public static final int armnTvrfBbrldovChpfyaVfmubq = com.drabedex.a6w.R.array.armnTvrfBbrldovChpfyaVfmubq;
    public static final int lbohbqtxnTwed = com.drabedex.a6w.R.array.lbohbqtxnTwed;
    public static final int lbohbqtxnTwedVitdrm = com.drabedex.a6w.R.array.lbohbqtxnTwedVitdrm;
    public static final int nkylkvxf135 = com.drabedex.a6w.R.array.nkylkvxf135;
    public static final int nkylkvxf135Vzvcmb = com.drabedex.a6w.R.array.nkylkvxf135Vzvcmb;
    public static final int nkylkvxf5 = com.drabedex.a6w.R.array.nkylkvxf5;
    public static final int nkylkvxf5Vyatoa = com.drabedex.a6w.R.array.nkylkvxf5Vyatoa;
}
