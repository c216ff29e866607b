/*
 * Keeps the app's local SQLite store: seven tables created together in onCreate, holding one user,
 * an auto-numbered cash history log, and five single-value tables for balance, spin chances,
 * scratch cards, tap chances and a saved date. Every value, including amounts and counts, is
 * stored and read as text, so callers parse numbers themselves. Writers to the single-value tables
 * use replace keyed on the id passed in, so repeated writes with one id overwrite one row, while
 * the history log only grows. Readers return open Cursors over one column of every row, and each
 * method reaches the database through getWritableDatabase, which builds the schema on first use.
 */
package com.jalvivik.scratch.cash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The write methods use the table and column constants below, but the CREATE and SELECT
     * statements spell the same names out literally, so renaming a constant alone puts the two out
     * of step.
     */
    public static final String DB_Name="T_Buddy.db";
    public static final String Table_Name1="user";
    public static final String column1="id";
    public static final String column2="name";
    public static final String column3="number";
    public static final String Table_Name2="cash";
    public static final String T2column1="id";
    public static final String T2column2="type";
    public static final String T2column3="amount";
    public static final String T2column4="date";
    public static final String Table_Name3="balance";
    public static final String T3column1="id";
    public static final String T3column2="amount";
    public static final String Table_Name4="spin";
    public static final String T4column1="id";
    public static final String T4column2="chances";
    public static final String Table_Name5="scratch";
    public static final String T5column1="id";
    public static final String T5column2="cards";
    public static final String Table_Name6="tap";
    public static final String T6column1="id";
    public static final String T6column2="chances";
    public static final String Table_Name7="date";
    public static final String T7column1="id";
    public static final String T7column2="date";

    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on existing
     * installs.
     */
    public static final int version=1;



    public DatabaseHelper(Context context) {
        super(context, DB_Name, null, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is an INTEGER PRIMARY KEY and number is UNIQUE, so SQLite rejects a second row
        // with id 1 or a repeated number.
        String query_one="create table "+Table_Name1+" "+"(id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, number VARCHAR UNIQUE)";
        db.execSQL(query_one);

        // AUTOINCREMENT gives each history entry a fresh id, so history inserts never collide and
        // no row is overwritten.
        String query_two="create table "+Table_Name2+" "+"(id INTEGER PRIMARY KEY AUTOINCREMENT,type" +
                " VARCHAR NOT NULL,amount VARCHAR NOT NULL,date VARCHAR NOT NULL)";
        db.execSQL(query_two);

        // The remaining five tables share one shape, a text id as primary key plus one NOT NULL
        // text value, which lets the add methods upsert by id with replace.
        String query_three="create table "+Table_Name3+" "+"(id VARCHAR PRIMARY KEY,amount" +
                " VARCHAR NOT NULL)";
        db.execSQL(query_three);

        String query_four="create table "+Table_Name4+" "+"(id VARCHAR PRIMARY KEY,chances" +
                " VARCHAR NOT NULL)";
        db.execSQL(query_four);

        String query_five="create table "+Table_Name5+" "+"(id VARCHAR PRIMARY KEY,cards" +
                " VARCHAR NOT NULL)";
        db.execSQL(query_five);

        String query_six="create table "+Table_Name6+" "+"(id VARCHAR PRIMARY KEY,chances" +
                " VARCHAR NOT NULL)";
        db.execSQL(query_six);

        String query_seven="create table "+Table_Name7+" "+"(id VARCHAR PRIMARY KEY,date" +
                " VARCHAR NOT NULL)";
        db.execSQL(query_seven);
    }

    /**
     * Drops all seven tables and rebuilds them, so any version change discards the user, history,
     * balance and counters.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + Table_Name1);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name2);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name3);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name4);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name5);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name6);
        db.execSQL("DROP TABLE IF EXISTS "+Table_Name7);
        onCreate(db);

    }

    /**
     * Always writes id "1", so the table holds at most one user; insert reports a conflict by
     * returning -1 rather than throwing, so a second call before deleteUser keeps the old row and
     * drops the new values.
     */
    public void addUser(String name,String number)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(column1,"1");
        values.put(column2,name);
        values.put(column3,number);
        db.insert(Table_Name1,null,values);

    }
    /**
     * The id is left out so SQLite assigns the next one.
     */
    public void addCashHistory(String type,String amount,String date)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T2column2,type);
        values.put(T2column3,amount);
        values.put(T2column4,date);
        db.insert(Table_Name2,null,values);
    }
    /**
     * replace removes any row with the same id and inserts the new one, so addBalance("1","1000")
     * then addBalance("1","1200") leaves one row holding "1200". The next four methods work the
     * same way on their own tables.
     */
    public void addBalance(String id,String balance)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T3column1,id);
        values.put(T3column2,balance);
        db.replace(Table_Name3,null,values);
    }
    public void addSpinCount(String id,String count)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T4column1,id);
        values.put(T4column2,count);
        db.replace(Table_Name4,null,values);
    }
    public void addScratchCardCount(String id,String count)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T5column1,id);
        values.put(T5column2,count);
        db.replace(Table_Name5,null,values);
    }
    public void addTapCount(String id,String count)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T6column1,id);
        values.put(T6column2,count);
        db.replace(Table_Name6,null,values);
    }
    public void addDate(String id,String date)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(T7column1,id);
        values.put(T7column2,date);
        db.replace(Table_Name7,null,values);
    }

    /**
     * Returns a Cursor positioned before the first row; the caller must move it before reading and
     * close it. The other getters follow this pattern, one column each.
     */
    public Cursor getUserName()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select name from user",null);
    }
    public Cursor getUserNumber()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select number from user",null);
    }
    public Cursor getBalance()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select amount from balance",null);
    }
    /**
     * The three history getters run separate queries with no ORDER BY, so a caller pairing type,
     * amount and date by position relies on SQLite returning the rows of cash in the same order
     * each time.
     */
    public Cursor getHistoryType()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select type from cash",null);
    }
    public Cursor getHistoryAmount()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select amount from cash",null);
    }
    public Cursor getHistoryDate()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select date from cash",null);
    }

    public Cursor getSpinCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select chances from spin",null);
    }
    public Cursor getScratchCardCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select cards from scratch",null);
    }
    public Cursor getTapCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select chances from tap",null);
    }
    public Cursor getDate()
    {
        SQLiteDatabase db=getWritableDatabase();
        return db.rawQuery("select date from date",null);
    }


    /**
     * Changes the number column from oldNumber to newNumber in matching rows, and no match leaves
     * the table unchanged. Because number is unique, a newNumber already held by another row makes
     * update throw. A null oldNumber is turned into the text "null" by String.valueOf.
     */
    public void updateUserNumber(String oldNumber,String newNumber)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(column3,newNumber);
        db.update(Table_Name1,values,"number=?",new String[]{String.valueOf(oldNumber)});
    }


    /**
     * A null where clause removes every row; the other delete methods do the same for their own
     * tables.
     */
    public void deleteUser()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name1,null,null);
    }
    public void deleteBalance()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name3,null,null);
    }
    public void deleteSpinCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name4,null,null);
    }
    public void deleteScratchCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name5,null,null);
    }
    public void deleteTapCount()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name6,null,null);
    }
    public void deleteDate()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Table_Name7,null,null);
    }

}
