/*
 * Base for backup readers; keeps the application context instead of the one passed in.
 */
package com.drabedex.a6w.backup.io;

import android.content.Context;

public abstract class BackupReader
{
	protected Context context;
	
	public BackupReader(Context context)
	{
		this.context = context.getApplicationContext();
	}
}
