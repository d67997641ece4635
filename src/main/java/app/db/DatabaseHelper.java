/*
 * Implements the dbapi open-helper contract. getWritableDatabase runs ensureOpen once, under the
 * instance lock and guarded by the isOpen flag, and ensureOpen looks up the database name first.
 */
package app.db;

import java.io.File;
import java.io.IOException;

import dbapi.Database;
import dbapi.OpenHelper;

public final class DatabaseHelper implements OpenHelper
{
	public boolean    isOpen;
	public DatabaseConfig delegate;


	@Override
	public final synchronized Database getWritableDatabase()
	{
		// isOpen is set only after ensureOpen returns normally, so a call that throws leaves the
		// flag false and the next call runs ensureOpen again.
		if(!isOpen)
		{
			ensureOpen();
			isOpen = true;
		}
		throw null;
	}

	public final void ensureOpen()
	{
		getDatabaseName();
		throw null;
	}

	@Override
	public final synchronized void close()
	{
		throw null;
	}

	@Override
	public final String getDatabaseName()
	{
		throw null;
	}

	@Override
	public final void setWriteAheadLoggingEnabled(boolean z)
	{
		throw null;
	}

	public final void copyFromFile(File databaseFile) throws IOException
	{
		throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
	}
}
