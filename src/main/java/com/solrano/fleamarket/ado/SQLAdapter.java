/*
 * Process-wide singleton holding one SQLiteOpenHelper for the database file lxphonebbs00.db at
 * schema version 11. Every accessor in this package gets its SQLiteDatabase through getInstance.
 * onCreate builds the topic, reply-push, city-info and friends tables. onUpgrade drops only the
 * friends table and reruns onCreate.
 */
package com.solrano.fleamarket.ado;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solrano.fleamarket.database.TableSchema;
import com.solrano.sjgslib.cache.PhoneBBSData;

public class SQLAdapter
{
    // 数据库生成和更新
    final private DBHelper mDBhelper;

    private static SQLAdapter INSTANCE;
    /**
     * The lock guards lazy creation, so concurrent first calls build only one instance.
     */
    private static Object INSTANCE_LOCK = new Object();
    private Context context;
    public static SQLAdapter getInstance (final Context _context)
    {
        synchronized (INSTANCE_LOCK)
        {
            if (INSTANCE == null)
            {

                // Only the first caller's context is kept; contexts passed in later calls are
                // ignored.
                INSTANCE = new SQLAdapter(_context);

            }
            return INSTANCE;
        }
    }
    private SQLAdapter (Context _context)
    {
        context = _context;
        mDBhelper = new DBHelper(context);
    }

    public SQLiteDatabase getWriteDatabase ()
    {
        // SQLiteOpenHelper caches the opened database, so repeated calls return the same
        // connection until it is closed.
        return mDBhelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase ()
    {

        return mDBhelper.getReadableDatabase();
    }

    class DBHelper extends SQLiteOpenHelper
    {
        static final String DB_NAME = "lxphonebbs00.db";
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an
         * older version.
         */
        static final int DB_VERSION = 11;

        public DBHelper (Context context)
        {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate (SQLiteDatabase db)
        {
            Log.v(DB_NAME, DB_NAME + "    onCreate");
            db.execSQL(TableSchema.topicTableSql());
            String sql = TableSchema.replyPushTableSql();
            db.execSQL(sql);
            db.execSQL(PhoneBBSData.GetCityInfoPageSql());

            new DBFriends(context).createTable(db);
        }

        @Override
        public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.v("onUpgrade", "oldVersion:" + oldVersion + "----newVersion:" + newVersion);
            try
            {
                // Only the friends table is dropped. The other tables keep their data, and
                // onCreate then runs all of its statements again.
                new DBFriends(context).dropTable(db);
                onCreate(db);
                db.execSQL(PhoneBBSData.GetCityInfoPageSql());
            }
            catch (Exception e)
            {
                // Swallowing the exception lets onUpgrade return normally, so the helper records
                // the new version even if a statement failed.
                e.printStackTrace();
            }
        }
    }
}
