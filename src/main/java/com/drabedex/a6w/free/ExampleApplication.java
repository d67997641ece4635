/*
 * Application subclass that adds no startup work beyond its base class and holds one public static
 * string.
 */
package com.drabedex.a6w.free;

public class ExampleApplication extends BaseApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	public static String kiipAppKey = "Kiip";
}
