/*
 * Opens the app's SQLite file through SQLiteOpenHelper, which calls onCreate when the file is new
 * and onUpgrade when its stored version is below DATABASE_VERSION. Both paths end in createTables.
 */
package com.evnebex.nx.profitnxrevised.databsae;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops every stored
	 * download row.
	 */
	private static final int DATABASE_VERSION = 2;
	
    private static String DATABASE_NAME = "profitnx.sqlite";


	public DatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private void createTables(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `downloadinfo` ( `download_id` INTEGER PRIMARY KEY AUTOINCREMENT, `company_name` TEXT, `company_code` TEXT, `file_name` TEXT, `date` TEXT)");
		try
		{
            // A failed locale insert is printed and ignored, so opening the database still
            // succeeds.
            db.execSQL("INSERT INTO android_metadata(locale) VALUES('en')");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void dropTables(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS android_metadata");
		db.execSQL("DROP TABLE If EXISTS downloadinfo");
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Tables are dropped before being recreated, so no data carries across a version change.
		dropTables(db);
		onCreate(db);
	}
}
