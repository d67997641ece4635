package app.resources;

/**
 * Styleable resources class.
 */
public final class StyleableRes
{
	public static final int[]		ChartView		= { 0x7f04025b, 0x7f040264, 0x7f040270, 0x7f0403f1, 0x7f040556 };
	/**
	 * ChartView_* are indexes into the ChartView array, so the array order must match them.
	 */
	public static final int		ChartView_fontColor		= 0x00000000;
	public static final int		ChartView_fontSize		= 0x00000001;
	public static final int		ChartView_gridColor		= 0x00000002;
	public static final int		ChartView_pathWidth		= 0x00000003;
	public static final int		ChartView_visiblePoints		= 0x00000004;
}
