package app.util;

/**
 * The values of a unit setting with the given number of choices: 1 to count, in order.
 */
public final class ModeHelper
{
	public static int[] getValues(int count)
	{
		int[] values = new int[count];
		for (int i = 0; i < count; i++)
			values[i] = i + 1;
		return values;
	}
}
