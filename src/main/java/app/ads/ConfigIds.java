/*
 * Gives integer identifiers readable constant names for other code to refer to; the class holds
 * only static final ints and has no behaviour.
 */
package app.ads;

public final class ConfigIds
{
  public static final int abc_action_bar_embed_tabs = 2131034112;

  public static final int abc_config_actionMenuItemAllCaps = 2131034113;

  public static final int enable_system_alarm_service_default = 2131034117;

  public static final int enable_system_foreground_service_default = 2131034118;

  public static final int enable_system_job_service_default = 2131034119;

  public static final int cx_isTablet = 2131034116;

  public static final int is10InchTablet = 2131034120;

  public static final int mtrl_btn_textappearance_all_caps = 2131034121;

  public static final int workmanager_test_configuration = 2131034122;
}
