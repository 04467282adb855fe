/*
 * Reads and writes rows of the downloadinfo table, each keyed by the triple of company name,
 * company code and file name. Each public method opens a writable database through DatabaseHelper,
 * runs its query, closes the cursor and then the database. The database field is therefore only
 * usable inside one call. insertUpdateDownloadInfo acts as an upsert: it looks for a row matching
 * the triple and either rewrites its date or inserts a new row.
 */
package com.evnebex.nx.profitnxrevised.databsae;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnebex.nx.profitnxrevised.entities.ReportListEntity;

import java.util.ArrayList;

public class DbDownloadInfo
{
    private final static String TBL_DB = "downloadinfo";

    private final static String DOWNLOAD_ID = "download_id";
    private final static String COMPANY_NAME = "company_name";
    private final static String COMPANY_CODE = "company_code";
    private final static String FILE_NAME = "file_name";
    private final static String DATE = "date";

    private DatabaseHelper helper;
    /**
     * Set by open and closed by close; any method using it must call open first.
     */
    private SQLiteDatabase database;

    public DbDownloadInfo(Activity activity)
    {
        helper = new DatabaseHelper(activity);
    }

    private void close()
    {
        database.close();
    }

    private void open()
    {
        database = helper.getWritableDatabase();
    }

    /**
     * Returns every row whose name, code and file name all match, in a new list that is empty when
     * nothing matches. Arguments pass through String.valueOf, so a null argument is bound as the
     * text "null" rather than SQL NULL.
     */
    public ArrayList<ReportListEntity> getReportData(String company_code, String company_name, String file_name)
    {
        ArrayList<ReportListEntity> al = new ArrayList<>();

        open();

        String q="SELECT * FROM "+TBL_DB+" WHERE "+COMPANY_NAME+"=? AND "+COMPANY_CODE+"=? AND "+FILE_NAME+"=?";
        Cursor cursor=database.rawQuery(q,new String[]{String.valueOf(company_name),String.valueOf(company_code),String.valueOf(file_name)});
        // moveToFirst runs only after a positive count, so the do-while never reads from an empty
        // cursor.
        if(cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do
            {
                ReportListEntity e=new ReportListEntity();
                e.setDownloadId(cursor.getInt(cursor.getColumnIndex(DOWNLOAD_ID)));
                e.setCompanyName(cursor.getString(cursor.getColumnIndex(COMPANY_NAME)));
                e.setCompanyCode(cursor.getString(cursor.getColumnIndex(COMPANY_CODE)));
                e.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                e.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
                al.add(e);
            }while(cursor.moveToNext());
        }
        cursor.close();

        close();

        return al;
    }

    public void insertUpdateDownloadInfo(String company_code, String company_name, String file_name, String date)
    {
        open();
        // The same array serves the lookup and the update's where clause, since both list the
        // placeholders in the same order.
        String[] args=new String[]{String.valueOf(company_name),String.valueOf(company_code),String.valueOf(file_name)};
        String q="SELECT * FROM "+TBL_DB+" WHERE "+COMPANY_NAME+"=? AND "+COMPANY_CODE+"=? AND "+FILE_NAME+"=?";
        Cursor cursor=database.rawQuery(q,args);
        ContentValues cv=new ContentValues();
        if(cursor.getCount()>0)
        {
            //update
            String where=COMPANY_NAME+"=? AND "+COMPANY_CODE+"=? AND "+FILE_NAME+"=?";
            cv.put(DATE,date);
            // Changes only the date of every row matching the triple.
            database.updateWithOnConflict(TBL_DB,cv,where,args,SQLiteDatabase.CONFLICT_NONE);
        }
        else
        {
            //insert
            cv.put(COMPANY_NAME,company_name);
            cv.put(COMPANY_CODE,company_code);
            cv.put(FILE_NAME,file_name);
            cv.put(DATE,date);
            database.insertWithOnConflict(TBL_DB, null, cv,SQLiteDatabase.CONFLICT_NONE);
        }

        cursor.close();

        close();
    }
}
