/*
 * Formats a byte count as megabytes with exactly two decimal places, for example 1572864 bytes as
 * 1.50.
 */
package app.image;

import java.text.NumberFormat;

/**
 * Static class to format memory info.
 */
public final class MemoryFormat {
	
	public static NumberFormat formatter;
	static {
		formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);
	}
	
	public static void formatMegabytes(long bytes) {
		formatter.format(bytes / 1024d / 1024d);
	}
}
