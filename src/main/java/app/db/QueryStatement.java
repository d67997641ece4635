/*
 * Pools reusable query-argument holders keyed by capacity. obtain takes the smallest pooled
 * statement that is large enough, or builds a new one; callers record typed arguments with the
 * bind methods; bindTo replays them onto a dbframework Program; and release returns the statement
 * to the shared pool. Every pool access is synchronized on statementPool.
 */
package app.db;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import dbapi.Query;
import dbframework.Program;

public final class QueryStatement implements Query, Closeable
{
	/**
	 * Keyed by capacity, so the pool holds at most one statement per capacity, and release
	 * replaces any earlier entry with the same key.
	 */
	public static final TreeMap<Integer, QueryStatement> statementPool = new TreeMap<>();
	///////////////////////////////////////////////////////////////////////////

	public final int        capacity;
	// bind type codes: 1 null, 2 long, 3 double, 4 string, 5 blob
	public final int[]      bindTypes;
	public final long[]     longArgs;
	public final double[]   doubleArgs;
	public final String[]   stringArgs;
	public final byte[][]   blobArgs;
	public       volatile String sql;
	///////////////////////////////////////////////////////////////////////////

	public static QueryStatement obtain(int capacity, String sql)
	{
		synchronized(statementPool)
		{
			// ceilingEntry picks the smallest capacity not below the request: with keys 4 and 8,
			// obtain(5) takes the 8-slot statement and sets argCount to 5, so bindTo binds slots 1
			// to 5 only.
			Map.Entry<Integer, QueryStatement> poolEntry = statementPool.ceilingEntry(capacity);
			if(poolEntry != null)
			{
				statementPool.remove(poolEntry.getKey());
				QueryStatement query = poolEntry.getValue();

				query.sql = sql;
				query.argCount = capacity;
				return query;
			}
		}
		QueryStatement query = new QueryStatement(capacity);

		query.sql = sql;
		query.argCount = capacity;
		return query;
	}

	@Override
	public final void close() { }
	///////////////////////////////////////////////////////////////////////////

	public QueryStatement(int capacity)
	{
		this.capacity = capacity;
		// One extra slot because bind indexes start at 1, and slot 0 is never read.
		int statementArgCount = capacity + 1;
		bindTypes = new int[statementArgCount];
		longArgs = new long[statementArgCount];
		doubleArgs = new double[statementArgCount];
		stringArgs = new String[statementArgCount];
		blobArgs = new byte[statementArgCount][];
	}
	///////////////////////////////////////////////////////////////////////////

	public int argCount;

	@Override
	public final void bindTo(Program statement)
	{
		// A slot whose type code is still 0 matches no case and is skipped.
		for(int i = 1; i <= argCount; i++)
		{
			switch(bindTypes[i])
			{
				case 1:
				{
					statement.bindNull(i);
					break;
				}
				case 2:
				{
					statement.bindLong(i, longArgs[i]);
					break;
				}
				case 3:
				{
					statement.bindDouble(doubleArgs[i], i);
					break;
				}
				case 4:
				{
					statement.bindString(i, stringArgs[i]);
					break;
				}
				case 5:
				{
					statement.bindBlob(i, blobArgs[i]);
					break;
				}
			}
		}
	}
	///////////////////////////////////////////////////////////////////////////

	public final void bindNull(int i)
	{
		bindTypes[i] = 1;
	}

	public final void bindLong(int i, long value)
	{
		bindTypes[i] = 2;
		longArgs[i] = value;
	}


	public final void bindString(int i, String value)
	{
		bindTypes[i] = 4;
		stringArgs[i] = value;
	}
	///////////////////////////////////////////////////////////////////////////

	public final void release()
	{
		synchronized(statementPool)
		{
			statementPool.put(capacity, this);
			// Above 15 entries the pool is cut back to 10 by dropping the largest capacities
			// first; at 16 entries, 6 are removed.
			if(statementPool.size() > 15)
			{
				int i = statementPool.size() - 10;
				Iterator<Integer> iterator = statementPool.descendingKeySet().iterator();
				while(i-- > 0)
				{
					iterator.next();
					iterator.remove();
				}
			}
		}
	}

	@Override
	public final String getSql()
	{
		return sql;
	}
}
