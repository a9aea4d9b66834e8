package com.garrelix.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
	 // ///////////////////////////////////////////////////////////////////////
    // Constants & Data
    // ///////////////////////////////////////////////////////////////////////
    // For logging:
    private static final String TAG = "DBAdapter";

    // DB Fields
    public static final String datasheet_id = "id";
    public static final String datasheet_key = "onoff";

    // DB info: it's name, and the table we are using (just one).
    private static final String DATABASE_NAME = "KeyBoard";
    private static final String DATABASE_DATASHEET = "installed";
    // Track DB version if a new version of your app changes the format.
    private static final int DATABASE_VERSION = 1;

    /**
     * One table holding an integer id and the on/off flag stored as text.
     */
    private static final String DATABASE_CREATE_DATASHEET =
        "create table "+DATABASE_DATASHEET+"("+datasheet_id+" integer,"+datasheet_key+" TEXT);";
    

    // Context of application who uses us.
    private final Context context;
    
    private DatabaseHelper DBHelper;
    /**
     * Static, so every DBAdapter instance works through the handle from the most recent open();
     * open() must run before insert, query or update.
     */
    private static SQLiteDatabase db;

    
    public DBAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
  //---opens the database---
    public DBAdapter open() throws SQLException 
    {
        // Creates the KeyBoard database on first use, which runs DatabaseHelper.onCreate to build
        // the table.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---    
    public void close() 
    {
        DBHelper.close();
    }
    

    //---inserts the row with id 1 and the given on/off value---
    public long insert(String on) 
    {
    	ContentValues initialvalues = new ContentValues();
        // The id is always 1. The table declares no primary key or uniqueness, so each call adds
        // another row with id 1; callers check the row count first.
        initialvalues.put(datasheet_id, "1");
        initialvalues.put(datasheet_key, on);
        
        return db.insert(DATABASE_DATASHEET, null, initialvalues);
    }

    //---retrieves all rows---
    public Cursor getalldata()
    {
        return db.query(DATABASE_DATASHEET, new String[] {
        		datasheet_id,
        		datasheet_key}, 
                null, 
                null, 
                null, 
                null, 
                null);
    }
   
    //---updates the on/off value of a row---
    public boolean update(long id,String on)
    {
        ContentValues args = new ContentValues();
        args.put(datasheet_key, on);
        // Returns true when at least one row with that id was changed, and false when none
        // matched.
        return db.update(DATABASE_DATASHEET, args, datasheet_id + "=" + id, null) > 0;
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(DATABASE_CREATE_DATASHEET);
        }
        

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            // Any stored on/off value is discarded; the table is recreated empty and must be
            // inserted into again.
            db.execSQL("DROP TABLE IF EXISTS "+DATABASE_DATASHEET);
            onCreate(db);
        }
    }
}
