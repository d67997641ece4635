/*
 * Re-exports the ChartView styleable attribute array and its attribute indices from the generated
 * R class, so code can reach them through app.resources.
 */
package app.resources;

/**
 * Styleable resources class.
 */
public final class StyleableRes
{
	/**
	 * The index constants below point into this array when reading attributes obtained with it.
	 */
	public static final int[]		ChartView		= com.drabedex.a6w.R.styleable.ChartView;
	public static final int		ChartView_fontColor		= com.drabedex.a6w.R.styleable.ChartView_fontColor;
	public static final int		ChartView_fontSize		= com.drabedex.a6w.R.styleable.ChartView_fontSize;
	public static final int		ChartView_gridColor		= com.drabedex.a6w.R.styleable.ChartView_gridColor;
	public static final int		ChartView_pathWidth		= com.drabedex.a6w.R.styleable.ChartView_pathWidth;
	public static final int		ChartView_visiblePoints		= com.drabedex.a6w.R.styleable.ChartView_visiblePoints;
}
