/*
 * Stores alarms, an ignore list and a startup list of package names in one SQLite database named
 * spjc_db, reached through the shared helper returned by getInstance. Before it does any work,
 * every method makes sure the shared db field points to an open connection, opening a writable or
 * readable one when the field is null or closed. Most methods close that connection again before
 * returning, so callers never open or close anything themselves. Alarm rows are written from
 * AlarmData objects by addAlarm and read back into new AlarmData objects, with the seven day flags
 * kept as separate 0/1 columns.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseBooleanArray;

import com.briletia.speedboosternewdesign.util.AlarmData;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and returned on every later call, so callers share one
	 * helper and its db field.
	 */
	private static DatabaseHandler sInstance;
	/**
	 * Connection shared by all methods; between calls it may be null, open or closed, which is why
	 * every method checks it before use.
	 */
	private SQLiteDatabase db;
	// alarm table
	private static final String KEY_ID = "ID";
	/**
	 * Must match the table name written literally in the create statement in onCreate.
	 */
	private final String TABLE_NAME = "ALARMDATA";
	private final String KEY_TYPE = "TYPE";
	// Time Parameters
	private final String KEY_HOUR = "HOUR";
	private final String KEY_MINUTE = "MINUTE";
	private final String KEY_Task = "TASK";
	private final String KEY_ISENABLE = "ISENABLE";
	// ignore list
	private static final String TABLE_IGNORELIST = "IGNORELIST";
	/**
	 * Same column name as KEY_ID; used as the primary key of both package-name tables.
	 */
	private static final String KEY_SID = "ID";
	private static final String APP_PACKAGE_NAME = "APP_PACKAGE_NAME";

	// startup list
	private static final String TABLE_STARTUPLIST = "STARTUPLIST";
	private static final String START_PACKAGE_NAME = "START_PACKAGE_NAME";

	/**
	 * Day columns hold 1 when the alarm repeats on that day and 0 otherwise; the readers below
	 * treat any value other than 1 as false.
	 */
	private static final String COL_MON = "mon";
	private static final String COL_TUES = "tues";
	private static final String COL_WED = "wed";
	private static final String COL_THURS = "thurs";
	private static final String COL_FRI = "fri";
	private static final String COL_SAT = "sat";
	private static final String COL_SUN = "sun";
	/**
	 * Holds the alarm time as a long, written by addAlarm and later replaced by
	 * updateNextAlarmTime.
	 */
	private static final String KEY_TIME = "time";

	public static DatabaseHandler getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DatabaseHandler(context);
		}
		return sInstance;
	}

	public DatabaseHandler(Context applicationcontext) {
		// Database file spjc_db at schema version 2; opening a file with a lower stored version
		// runs onUpgrade.
		super(applicationcontext, "spjc_db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		String query = "CREATE TABLE IF NOT EXISTS ALARMDATA(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TYPE + " INTEGER DEFAULT 0 ,"
				+ KEY_HOUR + " INTEGER ," + KEY_MINUTE + " INTEGER ," + KEY_TIME + " INTEGER ," + KEY_Task + " TEXT ," + COL_MON + " INTEGER DEFAULT 0 , "
				+ COL_TUES + " INTEGER DEFAULT 0 , " + COL_WED + " INTEGER DEFAULT 0 , " + COL_THURS + " INTEGER DEFAULT 0, " + COL_FRI + " INTEGER DEFAULT 0 , "
				+ COL_SAT + " INTEGER DEFAULT 0 , " + COL_SUN + " INTEGER DEFAULT 0 , " + KEY_ISENABLE + " INTEGER DEFAULT 1 )";
		String queryForIgnoreTable = "CREATE TABLE IF NOT EXISTS " + TABLE_IGNORELIST + "(" + KEY_SID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
				+ APP_PACKAGE_NAME + " TEXT )";
		String queryForStartUpTable = "CREATE TABLE IF NOT EXISTS " + TABLE_STARTUPLIST + "(" + KEY_SID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
				+ START_PACKAGE_NAME + " TEXT )";
		// All three statements use IF NOT EXISTS, so running them on a database that already has
		// these tables leaves the tables and their rows untouched.
		database.execSQL(queryForIgnoreTable);
		database.execSQL(queryForStartUpTable);
		database.execSQL(query);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
		// Reruns the create statements, which only adds tables that are missing; existing tables
		// keep their columns and data.
		onCreate(database);
	}

	// reset the data in database
	public void removeAllData() {
		// Reopens the shared connection if needed; if that check throws, a writable connection is
		// opened anyway.
		try {

			if (db == null) {
				db = getWritableDatabase();
			} else {
				if (!db.isOpen()) {
					db = getWritableDatabase();
				}
			}
		} catch (Exception e) {
			db = getWritableDatabase();
		}

		// Deletes every alarm row but leaves the ignore and startup lists alone; the connection
		// stays open afterwards.
		String deleteQuery = "delete from " + TABLE_NAME;
		db.execSQL(deleteQuery);
	}

	// Removes the alarm rows of one task; the other alarms are kept.
	public void removeAlarmTask(String task) {
		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}
		// The task is bound as a ? argument, so every row whose TASK equals it exactly is deleted,
		// and a task with no rows deletes nothing.
		db.delete(TABLE_NAME, KEY_Task + " = ?", new String[] { task });
	}

	/**
	 * Adding a alarm data to database
	 * 
	 * @param alarmData
	 */
	public void addAlarm(AlarmData alarmData) {

		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}

		ContentValues values = new ContentValues();
		values.put(KEY_TYPE, alarmData.getAlarmType());
		// Time Parameter
		values.put(KEY_HOUR, alarmData.getHour());
		values.put(KEY_MINUTE, alarmData.getMinute());
		values.put(KEY_Task, alarmData.getTask());
		values.put(KEY_ISENABLE, alarmData.getIsEnable());
		// SparseBooleanArray.get returns false for a key that was never set, so any day missing
		// from the array is stored as 0.
		SparseBooleanArray daysA = alarmData.getDaysA();
		// day keys run from 1 (Monday) to 7 (Sunday)
		values.put(COL_MON, daysA.get(1) ? 1 : 0);
		values.put(COL_TUES, daysA.get(2) ? 1 : 0);
		values.put(COL_WED, daysA.get(3) ? 1 : 0);
		values.put(COL_THURS, daysA.get(4) ? 1 : 0);
		values.put(COL_FRI, daysA.get(5) ? 1 : 0);
		values.put(COL_SAT, daysA.get(6) ? 1 : 0);
		values.put(COL_SUN, daysA.get(7) ? 1 : 0);
		values.put(KEY_TIME, alarmData.getTime());

		// Inserting Row
		Constants.lastID = (int) db.insert(TABLE_NAME, null, values);

		// Constants.lastID now holds the new row ID, or -1 when the insert failed; the connection
		// is then closed directly and also through the helper.
		db.close(); // Closing database connection
		close();
		values.clear();

	}

	/************************ START ADD ,REMOVE , UPDATE FUNCTION FOR IGNORE LIST ***************************/

	/**
	 * Adding a package name to the ignore list
	 * 
	 * @param packageName
	 */
	public void addIgnroreList(String packageName) {
		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}

		ContentValues values = new ContentValues();
		values.put(APP_PACKAGE_NAME, packageName);
		// Nothing checks for an existing entry, so adding the same package twice stores two rows.
		db.insert(TABLE_IGNORELIST, null, values);
		// The field keeps the closed connection, which the next call replaces because of its
		// isOpen check.
		db.close(); // Closing database connection
		values.clear();
	}

	public void removeAppData(String packgName) {
		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}
		// Removes every ignore-list row with this exact package name, duplicates included, then
		// clears the field so the next call opens a fresh connection.
		db.delete(TABLE_IGNORELIST, APP_PACKAGE_NAME + " = ?", new String[] { String.valueOf(packgName) });
		db.close();
		db = null;
	}

	// Getting appList data
	public List<String> getIgnoreList() {
		List<String> appList = new ArrayList<String>();

		try {
			if (db == null) {
				db = getReadableDatabase();
			} else {
				if (!db.isOpen()) {
					db = getReadableDatabase();
				}
			}
			if (db.isOpen()) {
				String listQuery = "SELECT  * FROM " + TABLE_IGNORELIST;
				Cursor cursor = db.rawQuery(listQuery, null);
				// With no rows nothing is read and the list comes back empty.
				if (cursor != null && cursor.getCount() > 0) {
					try {
						// looping through all rows and adding to list
						if (cursor.moveToFirst()) {
							do {
								// Column 1 is APP_PACKAGE_NAME, because SELECT * returns columns
								// in creation order with ID at column 0.
								appList.add(cursor.getString(1));
							} while (cursor.moveToNext());
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
						db.close();

					}
				}

			}
		} catch (Exception e) {
			// Any failure while opening or reading is printed, and whatever was collected up to
			// that point is returned.
			e.printStackTrace();
		}

		// return list
		return appList;
	}

	/************************ END ADD ,REMOVE , UPDATE FUNCTION FOR IGNORE LIST ***************************/

	/************************ START ADD ,REMOVE , UPDATE FUNCTION FOR STARTUP LIST ***************************/

	public void addStartupList(String packageName) {
		if (db == null) {
			db = getWritableDatabase();
		} else
		{
			if(!db.isOpen())
			{
				db = getWritableDatabase();
			}
		}

		ContentValues values = new ContentValues();
		values.put(START_PACKAGE_NAME, packageName);
		// As with the ignore list, repeated calls with one package store repeated rows.
		db.insert(TABLE_STARTUPLIST, null, values);
    	db.close(); // Closing database connection
		db=null;
		values.clear();
	}

	public void removeStarUpList(String packgName) {
		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}
		// Deletes every startup row with this exact package name, then clears the field so the
		// next call opens a fresh connection.
		db.delete(TABLE_STARTUPLIST, START_PACKAGE_NAME + " = ?", new String[] { String.valueOf(packgName) });
		db.close();
		db = null;
	}

	// Getting startList data
	public List<String> getStartupList() {
		List<String> startList = new ArrayList<String>();

		try {

			if (db == null) {
				db = getReadableDatabase();
			} else {
				if (!db.isOpen()) {
					db = getReadableDatabase();
				}
			}

			if (db.isOpen()) {
				String listQuery = "SELECT  * FROM " + TABLE_STARTUPLIST;
				Cursor cursor = db.rawQuery(listQuery, null);
				try {
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							// Column 1 is START_PACKAGE_NAME, after ID at column 0.
							startList.add(cursor.getString(1));
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					// This close and reset run even when reading throws, so the next call always
					// starts from a null field.
					db.close();
					db = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// return list
		return startList;
	}

	/************************ END ADD ,REMOVE , UPDATE FUNCTION FOR STARTUP LIST ***************************/

	/**
	 * Getting alarm data
	 */
	public List<AlarmData> getAlarmList() {
		List<AlarmData> wfList = new ArrayList<AlarmData>();

		if (db == null) {
			db = getReadableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getReadableDatabase();
			}
		}
		// Sorted by hour and then minute, so 7:05 comes before 7:30 and both come before 19:00,
		// whatever order the rows were inserted in.
		String listQuery = "select * from " + TABLE_NAME + " ORDER BY " + KEY_HOUR + " ASC " + "," + KEY_MINUTE + " ASC ";
		Cursor cursor = db.rawQuery(listQuery, null);
		try {
			boolean type1, type2, type3, type4, type5, type6, type7;
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					// The row ID is passed to the constructor and then set again with setId.
					AlarmData list = new AlarmData(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
					list.setAlarmType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
					list.setId((cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID))));
					list.setHour(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_HOUR)));
					list.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_MINUTE)));
					list.setTask(cursor.getString(cursor.getColumnIndexOrThrow(KEY_Task)));
					list.setIsEnable(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ISENABLE)));
					// Days map Monday to key 1 through Sunday to key 7, the same keys addAlarm
					// reads, so a stored alarm reads back with the flags it was saved with.
					type1 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_MON)) == 1 ? true : false;
					type2 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_TUES)) == 1 ? true : false;
					type3 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_WED)) == 1 ? true : false;
					type4 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_THURS)) == 1 ? true : false;
					type5 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FRI)) == 1 ? true : false;
					type6 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SAT)) == 1 ? true : false;
					type7 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SUN)) == 1 ? true : false;

					list.setDayA(1, type1);
					list.setDayA(2, type2);
					list.setDayA(3, type3);
					list.setDayA(4, type4);
					list.setDayA(5, type5);
					list.setDayA(6, type6);
					list.setDayA(7, type7);
					list.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_TIME)));
					// Adding alarm to list
					wfList.add(list);

				} while (cursor.moveToNext());
			}
		}

		finally {
			// There is no catch, so an exception from getColumnIndexOrThrow reaches the caller
			// after the cursor and connection are closed.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close(); // Closing database connection;
			db = null;
		}

		// return alarm list
		return wfList;
	}

	/**
	 * Looks up one alarm by row ID, given as the parameter named date; if no row matches, the
	 * caller gets the object the AlarmData constructor built from that ID, with no fields read
	 * from the database.
	 */
	public AlarmData getPerticularAlarmDate(int date) {
		AlarmData list = new AlarmData(date);

		// Opens a readable connection unconditionally, replacing whatever the field held.
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(" SELECT * FROM  " + TABLE_NAME + "  WHERE " + KEY_ID + " = ? ",
				new String[] { String.valueOf(date) });
		try {

			if (cursor.moveToFirst()) {
				boolean type1, type2, type3, type4, type5, type6, type7;
				list.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
				list.setAlarmType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
				list.setId((cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID))));
				list.setHour(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_HOUR)));
				list.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_MINUTE)));
				list.setTask(cursor.getString(cursor.getColumnIndexOrThrow(KEY_Task)));
				list.setIsEnable(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ISENABLE)));
				list.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_TIME)));
				type1 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_MON)) == 1 ? true : false;
				type2 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_TUES)) == 1 ? true : false;
				type3 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_WED)) == 1 ? true : false;
				type4 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_THURS)) == 1 ? true : false;
				type5 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FRI)) == 1 ? true : false;
				type6 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SAT)) == 1 ? true : false;
				type7 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SUN)) == 1 ? true : false;

				list.setDayA(1, type1);
				list.setDayA(2, type2);
				list.setDayA(3, type3);
				list.setDayA(4, type4);
				list.setDayA(5, type5);
				list.setDayA(6, type6);
				list.setDayA(7, type7);

			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close(); // Closing database connection
		}
		return list;
	}

	/**
	 * Looks up an alarm by task; if several rows share the task, only the first row the query
	 * returns is read. The int argument only seeds the constructor and is overwritten by the row
	 * ID when a row is found.
	 */
	public AlarmData getPerticularAlarmTask(String task, int date) {
		AlarmData list = new AlarmData(date);

		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(" SELECT * FROM  " + TABLE_NAME + "  WHERE " + KEY_Task + " = ? ",
				new String[] { String.valueOf(task) });
		try {

			if (cursor.moveToFirst()) {
				boolean type1, type2, type3, type4, type5, type6, type7;
				list.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
				list.setAlarmType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
				list.setId((cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID))));
				list.setHour(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_HOUR)));
				list.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_MINUTE)));
				list.setTask(cursor.getString(cursor.getColumnIndexOrThrow(KEY_Task)));
				list.setIsEnable(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ISENABLE)));
				list.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_TIME)));
				type1 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_MON)) == 1 ? true : false;
				type2 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_TUES)) == 1 ? true : false;
				type3 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_WED)) == 1 ? true : false;
				type4 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_THURS)) == 1 ? true : false;
				type5 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FRI)) == 1 ? true : false;
				type6 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SAT)) == 1 ? true : false;
				type7 = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SUN)) == 1 ? true : false;

				list.setDayA(1, type1);
				list.setDayA(2, type2);
				list.setDayA(3, type3);
				list.setDayA(4, type4);
				list.setDayA(5, type5);
				list.setDayA(6, type6);
				list.setDayA(7, type7);

			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close(); // Closing database connection
		}
		return list;
	}

	/**
	 * Writes isEnbl into ISENABLE on every row whose task matches; a task with no rows changes
	 * nothing.
	 */
	public void updateEnableDisable(int isEnbl, String task) {
		// updating row
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ISENABLE, isEnbl);
		db.update(TABLE_NAME, values, KEY_Task + " = ?", new String[] { String.valueOf(task) });
		db.close(); // Closing database connection
		close();
		values.clear();
	}

	/**
	 * Replaces the stored time of the alarm with this row ID; an exception from the update is
	 * caught, and the finally block closes the connection in every case.
	 */
	public void updateNextAlarmTime(long time, int id) {

		if (db == null) {
			db = getWritableDatabase();
		} else {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
		}
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_TIME, time);
			db.update(TABLE_NAME, values, KEY_ID + " = ?", new String[] { String.valueOf(id) });
		} catch (Exception e) {

		} finally {
			db.close();
			close(); // Closing database connection

		}
	}

}
