/*
 * Packs the database tables and preferences into one zip archive in a storage folder, and unpacks
 * that archive to rebuild them; it can also rebuild everything from bundled defaults. createBackup
 * writes info.json, one JSON entry per table and preferences.json. restoreBackup unzips into a
 * cache folder, applies preferences, replaces the rows of each table that has a matching file,
 * then upgrades data from the recorded version. Both sides find the archive through getBackupDir.
 * Public operations print exceptions and return false instead of throwing.
 */
package com.drabedex.a6w.backup;

import android.content.Context;
import android.os.Environment;

import com.drabedex.a6w.prefs.PreferencesExporter;
import com.drabedex.a6w.backup.io.DaysImporter;
import com.drabedex.a6w.backup.io.SettingsImporter;
import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.database.ScheduleHelper;
import com.drabedex.a6w.history.WorkoutRecord;
import com.drabedex.a6w.storage.DirectoryUtils;
import com.drabedex.database.DatabaseTable;
import com.drabedex.database.json.BatchRestoreTask;
import com.drabedex.database.json.JsonSerializer;
import com.drabedex.utils.system.android.FileUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class DatabaseBackup extends JsonSerializer {
	private File backupDir;

	public DatabaseBackup(Context context, AppDatabase database) {
		super(context, database);
	}

	/**
	 * Returns the Drabedex/A6W subfolder, created if absent, of the chosen storage root. When
	 * primary external storage is mounted and writable, that root is
	 * Environment.getExternalStorageDirectory(). Otherwise, including a read-only mount, the first
	 * listed path that exists as a directory is used, with the same fallback when none match.
	 */
	public static File getBackupDir() {
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable;
		boolean mExternalStorageWriteable;
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = false;
			mExternalStorageWriteable = false;
		}

		File sdDir = null;

		if(!mExternalStorageAvailable || !mExternalStorageWriteable) {
			String[] dirs = {"/storage/sdcard1",
				"storage/extsdcard",
				"/storage/sdcard0/external_sdcard",
				"/storage/emmc",
				"/storage/external_SD","",
				"/storage/removable/sdcard1",
				"/storage/emulated/0",
				"/mnt/extsdcard",
				"/mnt/sdcard/external_sd",
				"/mnt/external_sd",
				"mnt/media_rw/sdcard1 ","",
				"/data/sdext","/data/sdex2","/data/sdext3","/data/sdext4",
				"/sdcard1",
				"/sdcard2",
				"/storage/microsd",
				"/removable/microsd",
				"/Removable/MicroSD",
				"/sdcard/sd","",
				"/mnt/sdcard/external_sd",
				"/mnt/external_sd",
				"/mnt/sdcard/bpemmctest",
				"/mnt/sdcard/_ExternalSD","",
				"/mnt/Removable/MicroSD",
				"/mnt/external1","",
				"/mnt/extsd",
				"/mnt/usb_storage",
				""};
			// Each miss resets sdDir to null, so after the loop it is non-null only when a
			// candidate directory was found.
			for(String dir : dirs) {
				sdDir = new File(dir);
				if (sdDir.exists() && sdDir.isDirectory()) {
					break;
				}else {
					sdDir = null;
				}
			}
		}

		if(sdDir==null) {
			sdDir = Environment.getExternalStorageDirectory();
		}

		File result = new File(sdDir, "/Drabedex/A6W");
		if(!result.exists()) {
			result.mkdirs();
		}

		return result;
	}

	/**
	 * Returns false without touching the tables if the settings import fails or no day records are
	 * read, and false if clearing fails.
	 */
	public final boolean resetToDefaults() {
		SettingsImporter settingsImporter = new SettingsImporter(context);
		if(settingsImporter.importSettings()) {
			DaysImporter importer = new DaysImporter(context);
			Map<Integer,WorkoutRecord> records = importer.readDays();
			// Days run from 1 to 42, and a missing day gets a blank WorkoutRecord(i): a map
			// holding days 1–40 still yields 42 entries, the last two blank.
			if(records!=null && !records.isEmpty()) {
				ArrayList<WorkoutRecord> workoutRecords = new ArrayList<WorkoutRecord>();
				for(int i = 1;i<= 42;i++){
					WorkoutRecord workoutRecord = records.get(i);
					if(workoutRecord!=null) {
						workoutRecords.add(workoutRecord);
					} else {
						workoutRecords.add(new WorkoutRecord(i));
					}
				}

				// Tables are cleared only after the defaults were read, so a failed read leaves
				// existing data intact.
				if(!clearAllTables()) return false;
				ScheduleHelper scheduleHelper = new ScheduleHelper(AppDatabase.getInstance());
				scheduleHelper.createDefaultLevels();
				scheduleHelper.createPlan(workoutRecords);
				return true;
			}
		}
		return false;
	}

	/**
	 * The first SQLException stops the loop, leaving earlier tables empty and later ones
	 * untouched.
	 */
	private boolean clearAllTables() {
		try {
			for(DatabaseTable table : database.getTables()) {
				TableUtils.clearTable(table.getDao().getConnectionSource(), table.dataClass);
			}
		}catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Preferences are applied before the tables, so a later failure can leave restored preferences
	 * over old data.
	 */
	public final boolean restoreBackup() {
		try {
			File appDir  = getBackupDir();
			File zipFile = new File(appDir, "backup.dat");

			if(backupDir == null) {
				File file = context.getCacheDir();
				backupDir = new File(file, "backup_tmp");
				if (!backupDir.exists()) backupDir.mkdir();
			}

			File backupTmpDir = backupDir;

			DirectoryUtils.deleteFolder(backupTmpDir);

			if(!ZipUtils.unzip(zipFile, backupTmpDir))
				return false;

			File pref = new File(backupTmpDir, "preferences.json");
			if(pref.exists()) {
				String sPref = FileUtils.readFile(pref);
				JSONObject jsonPref = new JSONObject(sPref);
				SettingsImporter settingsImporter = new SettingsImporter(context);
				settingsImporter.applyJson(jsonPref);
			}

			BackupInfo backupInfo = readBackupInfo(backupTmpDir);
			for(DatabaseTable table : database.getTables()) {
				String tableName = table.name;
				File datFile = new File(backupTmpDir, tableName + ".json");
				// A table with no entry in the archive keeps its current rows.
				if(datFile.exists()) {

					Object[] logArgs = {"restore table: ", tableName};

					String tableJson = FileUtils.readFile(datFile);
					List parseList = parseList(table, tableJson);

					RuntimeExceptionDao tmpDao = table.getDao();

					try {
						Object[] clearLogArgs = {"clearTable ", table.name};
						// A failed clear is only printed, so the restored rows are then inserted
						// on top of the remaining ones.
						TableUtils.clearTable(table.getDao().getConnectionSource(), table.dataClass);
					} catch (SQLException e) {
						e.printStackTrace();
					}

					StringBuilder restoreLabel = new StringBuilder().append("restore = ").append(table.name);
					BatchRestoreTask restoreTask = new BatchRestoreTask(this, parseList, tmpDao, restoreLabel);
					// ORMLite runs the inserts as one batch; clearing the object cache afterwards
					// drops cached objects from before the restore.
					tmpDao.callBatchTasks(restoreTask);
					table.getDao().clearObjectCache();
				}
			}

			// A dbVersion of 0 (no or unreadable info.json) or -1 (no dbVersion key) skips the
			// upgrade.
			if(backupInfo.dbVersion > 0) {
				database.updateData(backupInfo.dbVersion);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private BackupInfo readBackupInfo(File backupDir) {
		File datFile = new File(backupDir, "info.json");
		if (datFile.exists()) {
			try {
				String tableJson = FileUtils.readFile(datFile);
				JSONObject jsonObject = new JSONObject(tableJson);
				return new BackupInfo(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new BackupInfo();
	}

	/**
	 * The JSON constructor defaults a missing date to 0 and a missing dbVersion to -1.
	 */
	public final class BackupInfo {
		long date;
		int dbVersion;

		public BackupInfo(JSONObject jsonObject) {
			date = jsonObject.optLong("date");
			dbVersion = jsonObject.optInt("dbVersion", -1);
		}

		public BackupInfo() {}

		public BackupInfo(long date, int dbVersion) {
			this.date = date;
			this.dbVersion = dbVersion;
		}
	}

	/**
	 * Overwrites any earlier backup.dat. Failures writing info.json or preferences.json are
	 * printed and skipped so the tables are still archived, while any failure in writeTables
	 * returns false.
	 */
	public final boolean createBackup() {
		ZipOutputStream out = null;
		try {
			File appDir = getBackupDir();

			File zipFile = new File(appDir, "backup.dat");
			zipFile.createNewFile();
			FileOutputStream dest = new FileOutputStream(zipFile);
			out = new ZipOutputStream(dest);

			try {
				ZipEntry entry = new ZipEntry("info.json");
				BackupInfo backupInfo = new BackupInfo(System.currentTimeMillis(), database.getDatabaseVersion());
				JSONObject rootObject = new JSONObject();
				rootObject.put("date", backupInfo.date);
				rootObject.put("dbVersion", backupInfo.dbVersion);
				out.putNextEntry(entry);
				out.write(rootObject.toString().getBytes());
				out.closeEntry();
			}catch (Exception e) {e.printStackTrace();}

			writeTables(out);

			try {
				JSONObject rootObject = new PreferencesExporter(context).toJson();
				String rootJson   = rootObject.toString();
				ZipEntry entry = new ZipEntry("preferences.json");
				out.putNextEntry(entry);
				out.write(rootJson.getBytes());
				out.closeEntry();
			}catch (Exception e) {e.printStackTrace();}

			out.close();

			scanMedia(zipFile);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (out != null) out.close(); } catch (Exception e) {}
		}

		return false;
	}

	/**
	 * restoreBackup looks tables up by table.name + ".json", so jsonTable.tableName must match it
	 * for the entry to be restored.
	 */
	private void writeTables(ZipOutputStream out) throws IOException, IllegalAccessException, JSONException {
		long start = System.currentTimeMillis();
		for(DatabaseTable table : database.getTables()) {
			JsonTable jsonTable = toJsonTable(table.dataClass);
			String fileName = jsonTable.tableName + ".json";
			String jsonString = jsonTable.rows.toString();
			ZipEntry entry = new ZipEntry(fileName);
			out.putNextEntry(entry);
			out.write(jsonString.getBytes());
			out.closeEntry();
			Object[] logArgs = {"Backup table = ", fileName};
		}
		Object[] logArgs = {"Backup database time = ", System.currentTimeMillis() - start};
	}
}
