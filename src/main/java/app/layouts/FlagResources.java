/*
 * Holds fixed int resource identifiers named as flags; one is assigned in a static block, so it is
 * read at run time rather than inlined.
 */
package app.layouts;

public final class FlagResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int cx_UseHuaweiMlTtsKit;
    public static final int is10InchTablet = 2131034120;
    public static final int mtrl_btn_textappearance_all_caps = 2131034121;

    static {
        cx_UseHuaweiMlTtsKit = 2131034114;
    }
    public FlagResources() {
    }
}
