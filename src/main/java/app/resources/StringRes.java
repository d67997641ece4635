/*
 * Holds fixed integer identifiers for two string resources.
 */
package app.resources;

/**
 * String resources class.
 */
public final class StringRes
{
	public static final int	chart_empty		= 0x7f130107;
	public static final int	hello		= 0x7f13020d;
}
