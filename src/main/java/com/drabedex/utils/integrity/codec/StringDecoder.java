package com.drabedex.utils.integrity.codec;

/**
 * Holder of a key for the integrity checks' scrambled texts. The texts are not decoded here: a call
 * hands its text back unchanged.
 */
public final class StringDecoder
{
	public final String key;

	public StringDecoder(String key)
	{
		this.key = key;
	}

	public String unscramble(String text)
	{
		return text;
	}

	public String decode(String text)
	{
		return text;
	}
}
