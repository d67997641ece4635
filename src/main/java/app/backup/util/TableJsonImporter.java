package app.backup.util;

import app.database.DatabaseHelper;
import app.database.DatabaseTable2;
import app.database.DatabaseTable2.FieldInfo;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads one table's JSON array (as DatabaseBackup writes it) back into the table, in one batch.
 */
public final class TableJsonImporter
{
	/**
	 * A foreign column holds the referenced row's id, which is looked up in its own table: the
	 * tables are restored in the helper's order, referenced tables first.
	 */
	@SuppressWarnings("unchecked")
	public static void importJson(DatabaseHelper helper, DatabaseTable2 table, String json) throws Exception
	{
		JSONArray array = new JSONArray(json);
		List<Object> rows = new ArrayList<>();
		Constructor constructor = table.tableClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject row = array.getJSONObject(i);
			Object object = constructor.newInstance();
			for (FieldInfo fi : (ArrayList<FieldInfo>) table.getTableInfo().fields)
			{
				if (!row.has(fi.columnName))
					continue;
				Object value = row.get(fi.columnName);
				Class type = fi.field.getType();
				if (fi.foreign)
					value = helper.getTable(type).getDao().queryForId(((Number) value).intValue());
				else if (type.isEnum())
					value = Enum.valueOf(type, value.toString());
				else if (type == float.class || type == Float.class)
					value = ((Number) value).floatValue();
				else if (type == double.class || type == Double.class)
					value = ((Number) value).doubleValue();
				else if (type == long.class || type == Long.class)
					value = ((Number) value).longValue();
				else if (type == int.class || type == Integer.class)
					value = ((Number) value).intValue();
				fi.field.set(object, value);
			}
			rows.add(object);
		}
		final RuntimeExceptionDao dao = table.getDao();
		dao.callBatchTasks(new Callable<Void>()
		{
			@Override
			public Void call()
			{
				for (Object row : rows)
					dao.create(row);
				return null;
			}
		});
	}
}
