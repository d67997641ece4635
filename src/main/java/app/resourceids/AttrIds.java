/*
 * Holds attribute resource ids as int constants, and each value must match the resource table the
 * app is built with. Fields with an initializer are compile-time constants inlined into callers,
 * so changing one needs those callers rebuilt.
 */
package app.resourceids;

public final class AttrIds {

    public static final int alpha = 0x7f04006a;
    public static final int elevation = 0x7f0401f7;
    public static final int font = 0x7f04025a;
    public static final int fontProviderAuthority = 0x7f04025d;
    public static final int fontProviderCerts = 0x7f04025e;
    public static final int fontProviderFetchStrategy = 0x7f04025f;
    public static final int fontProviderFetchTimeout = 0x7f040260;
    public static final int fontProviderPackage = 0x7f040261;
    public static final int fontProviderQuery = 0x7f040262;
    public static final int fontStyle = 0x7f040265;
    public static final int fontVariationSettings = 0x7f040266;
    public static final int fontWeight = 0x7f040267;
    public static final int ttcIndex = 0x7f040546;
    /**
     * Because this field is assigned in the static block rather than by an initializer, it is not
     * a constant variable: it is read at run time and cannot be used as a switch case label.
     */
    public static final int drawerLayoutStyle;

    static {
        drawerLayoutStyle = 0x7f0401ef;
    }
}
