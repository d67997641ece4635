package dbbackup;

import android.content.Context;

import app.database.DatabaseHelper;

/**
 * What a backup works on: the context and the database helper whose tables it writes or reads.
 */
public abstract class BaseBackup
{
	public Context context;
	public DatabaseHelper database;
	public DatabaseHelper databaseHelper;

	public BaseBackup(Context context, DatabaseHelper databaseHelper)
	{
		this.context = context;
		this.database = databaseHelper;
		this.databaseHelper = databaseHelper;
	}
}
