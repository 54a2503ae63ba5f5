/*
 * Creates and versions the SQLite database holding one tasbeehs table, where value and limit are
 * stored as text alongside an autoincrement id and a required title.
 */
package com.ea.tasbeeh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME	="tasbeeh_counter.db";
	public static final int DATABASE_VERSION	=1;

	public static final String DATABASE_CREATE=
			"create table tasbeehs"
					+"("
					+"col_id integer primary key autoincrement, "
					+"col_title text not null, "
					+"col_value text not null, "
					+"col_limit text not null"
					+");";

	public DatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Any version change drops the table and rebuilds it empty, so saved counters are lost.
		db.execSQL("DROP TABLE IF EXISTS tasbeehs");
		onCreate(db);
	}
}
