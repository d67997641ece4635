package com.drabedex.a6w.parsing.result;

import android.content.Context;

import com.drabedex.a6w.sound.SpeechPrefs;

/**
 * Класс для чтения значений по ключу.
 */
public final class ResultParser
{
	/**
	 * @param context
	 *            - контекст.
	 */
	public ResultParser(Context context)
	{
		parser = SpeechPrefs.getInstance(context);
	}

	private SpeechPrefs parser;

	/**
	 * Логическое значение для последнего ключа.
	 */
	public boolean valid;

	/**
	 * Целое значение для последнего ключа.
	 */
	public int count;

	/**
	 * Текстовое значение для последнего ключа.
	 */
	public String text;


	/**
	 * Чтение значений для ключа.
	 * @param result - ключ.
	 */
	public final void parse(String result)
	{
		// All three fields are overwritten on each call, so they always describe only the most
		// recent key.
		valid = parser.getBoolean(result);
		count = parser.getInt(result);
		text = parser.getString(result);
	}
}
