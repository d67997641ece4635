package app.export;

import android.content.Context;

import app.tts2.DefaultTtsData;

/**
 * Reads a spoken-text setting for the backup: the stored text, or its default stored first.
 */
public final class SettingValueReader extends DefaultTtsData
{
	public SettingValueReader(Context context)
	{
		super(context);
	}

	public final String read(Context context, String key)
	{
		return getTtsData(context, key);
	}
}
