package com.drabedex.dialog;

/**
 * Static settings read each time ChoiceDialogFragment builds its dialog.
 */
public final class DialogConfig
{
	public static int messageResId;

	public static boolean isPro   = false;
	public static boolean isTrial = false;
	public static boolean isEnabled = true;

	/**
	 * Прибавляется к версии приложения, полученной через PackageManager,
	 * и выводится в сообщении после текста messageResId
	 */
	public static int versionOffset = 0;
}
