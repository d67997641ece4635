/*
 * Holds the string resource id AppInitializer matches metadata values against.
 */
package startup;

public final class StartupResourceIds {
    public static final int androidx_startup;

    static {
        androidx_startup = com.drabedex.a6w.R.string.androidx_startup;
    }
}
