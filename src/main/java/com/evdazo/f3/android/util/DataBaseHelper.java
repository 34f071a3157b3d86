/*
 * SQLiteOpenHelper for f3.db that creates the push table t_msg and offers two small helpers for
 * other tables. Each caller makes its own helper and closes it. The chat tables get their columns
 * and changes from CsaDatabase.createNewsTable, not from this class.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdazo.f3.android.module.csa.CsaDatabase.CSA_MESSAGE_TABLE;

/**
 * The app's database. onCreate makes t_msg, the push messages; the per-conversation chat tables
 * are made by CsaDatabase.createNewsTable.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Version 1 with an empty onUpgrade, so raising the number runs no migration.
	 */
	public DataBaseHelper(Context context) {
		super(context, "f3.db", null, 1);
	}

	/** IF NOT EXISTS: helpers on several threads may open the new database at once. */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// msg_id UNIQUE is what makes the insert in TTMsgManager.saveReceived fail when a message
		// is fetched again.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE,"
				+ " from_user TEXT, content TEXT, is_received INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Removes the row of table whose message id is msgId. */
	public void delete(String table, int msgId) {
		// It always matches on the chat table's message-id column, whatever table is passed, so it
		// fits only tables that have that column.
		getWritableDatabase().delete(table, CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " = ?",
				new String[] { String.valueOf(msgId) });
	}

	/** The caller closes the cursor. */
	public Cursor selectByConditions(String table, String where, String[] values) {
		// No ORDER BY: rows come back in whatever order SQLite returns them.
		return getReadableDatabase().query(table, null, where, values, null, null, null);
	}
}
