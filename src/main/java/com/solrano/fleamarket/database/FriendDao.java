/*
 * Stores invite-friend records per user in t_friends_list, where a record is identified by the
 * pair friendid and userid. saveFriend and saveFriends first look up a row with that pair and
 * update it, otherwise they insert one, and both stamp createdate with the current time.
 * queryByUser reads a user's rows through readFriends, and getLastCreateDate returns that user's
 * newest createdate. createTable and dropTable act on a database passed in by the caller, while
 * every other method fetches one from DatabaseManager.
 */
package com.solrano.fleamarket.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sjgslib.bean.BonusFriendBean;

import java.util.ArrayList;
import java.util.List;

public class FriendDao extends BaseTable {
    /**
     * Used only to obtain the database from DatabaseManager.
     */
    public final Context context;

    public FriendDao(Context c) {
        // BaseTable keeps this name private, so each query below spells t_friends_list out itself.
        super("t_friends_list");
        context = c;
    }

    /**
     * 根据用户ID查询本地保存的邀请好友信息
     * 
     * @param userid 用户ID
     * @return 邀请好友列表，出错时为null
     */
    public List<BonusFriendBean> queryByUser(int userid) {
        // null tells the caller that the read failed, while an empty list means the user has no
        // rows.
        List<BonusFriendBean> list = null;
        SQLiteDatabase db = DatabaseManager.getInstance(context).getReadableDb();
        Cursor cursor = null;
        try {
            cursor = db.query("t_friends_list", null, "userid=?", new String[] {
                String.valueOf(userid)
            }, null, null, null);

            // readFriends closes the cursor itself, and the finally block then closes it again.
            list = readFriends(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * id autoincrements, and createdate holds the epoch milliseconds from System.currentTimeMillis
     * written by the save methods.
     */
    protected void createTable(SQLiteDatabase db) {
        String sql = "";
        sql += "CREATE TABLE IF NOT EXISTS ";
        sql += "t_friends_list";
        sql += " (";
        sql += "id INTEGER PRIMARY KEY AUTOINCREMENT,";
        sql += "friendid INTEGER,";
        sql += "issend INTEGER,";
        sql += "headimg VARCHAR(250),";
        sql += "nick VARCHAR(50),";
        sql += "userid INTEGER,";
        sql += "createdate BIGINT";
        sql += ");";
        db.execSQL(sql);
        // Runs even when the table already existed, because IF NOT EXISTS gives no signal either
        // way.
        onTableCreated(db);
    }

    /**
     * 保存一个邀请好友信息,如果同一用户下已存在相同friendid的记录则更新该记录,否则插入新记录
     * 
     * @param item 邀请好友的信息
     * @param userid 有该条邀请信息的用户ID
     * @return 是否插入了新记录
     */
    public boolean saveFriend(BonusFriendBean item, int userid) {
        boolean isNewRecord = false;
        if (item != null) {
            SQLiteDatabase db = DatabaseManager.getInstance(context)
                    .getWritableDb();
            ContentValues values = new ContentValues();

            values.clear();
            values.put("friendid", item.friendid);
            values.put("issend", item.issend);
            values.put("headimg", item.headimg);
            values.put("nick", item.nick);
            values.put("userid", userid);
            // Every save refreshes createdate, so an updated row also becomes the newest one for
            // getLastCreateDate.
            values.put("createdate",
                    System.currentTimeMillis());

            Cursor cursor = null;

            try {
                // The lookup needs friendid and userid together, so the same friend saved under
                // two users gives two rows.
                cursor = db.query("t_friends_list",
                        new String[] {
                            "id"
                        }, "friendid=? and userid=?",
                        new String[] {
                                String.valueOf(item.friendid),
                                String.valueOf(userid)
                        }, null, null, null);

                // A null cursor counts as no match. For example, with a row for friendid 7 and
                // userid 3, saving friendid 7 for user 3 updates it and returns false, while
                // saving it for user 4 inserts a row and returns true.
                if (cursor == null || cursor.getCount() == 0) { // 新记录
                    db.insert("t_friends_list", null, values);
                    isNewRecord = true;
                } else {
                    // If several rows share the pair, only the first one returned is updated.
                    cursor.moveToFirst();
                    int id = cursor.getInt(0);
                    db.update("t_friends_list", values,
                            "id=?",
                            new String[] {
                                String.valueOf(id)
                            });
                    isNewRecord = false;
                }
            } catch (Exception e) {
                // The error is swallowed, and the method returns whatever isNewRecord held at that
                // point.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return isNewRecord;
    }

    /**
     * 保存一批邀请好友信息
     * 
     * @param list 邀请好友信息集合
     * @param userid 有该条邀请信息的用户ID
     * @return 是否插入了新记录
     */
    public boolean saveFriends(List<BonusFriendBean> list, int userid) {
        boolean flg = false;
        // A null or empty list never touches the database and returns false.
        if (list != null && list.size() > 0) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseManager.getInstance(context).getWritableDb();
                // One transaction covers every lookup and write, so the whole batch is committed
                // or rolled back together.
                db.beginTransaction();
                for (BonusFriendBean item : list) {
                    ContentValues values = new ContentValues();
                    values.put("friendid", item.friendid);
                    values.put("issend", item.issend);
                    values.put("headimg", item.headimg);
                    values.put("nick", item.nick);
                    values.put("userid", userid);
                    values.put("createdate",
                            System.currentTimeMillis());

                    Cursor cursor = db.query(
                            "t_friends_list", new String[] {
                                "id"
                            }, "friendid=? and userid=?",
                            new String[] {
                                    String.valueOf(item.friendid),
                                    String.valueOf(userid)
                            }, null, null, null);
                    if (cursor == null || cursor.getCount() == 0) { // 新纪录
                        db.insert("t_friends_list", null,
                                values);
                        // Once any item is inserted this stays true; it only reports whether at
                        // least one new row appeared.
                        flg = true;
                    } else {
                        cursor.moveToFirst();
                        int id = cursor.getInt(0);
                        db.update("t_friends_list", values,
                                "id=?",
                                new String[] {
                                    String.valueOf(id)
                                });
                    }
                    // Closed for each item so that cursors do not pile up over a long list.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Reached only if no item threw; otherwise endTransaction below rolls the whole
                // batch back.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Has its own catch: if getWritableDb or beginTransaction failed, db is null
                    // or has no open transaction, and the resulting exception is printed instead
                    // of thrown.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flg;
    }

    /**
     * 获取最近一条邀请好友记录
     * 
     * @param userid 当前用户
     * @return 返回最近的一次好友邀请的时间戳
     */
    public long getLastCreateDate(int userid) {
        // 0 means the user has no rows or the query failed.
        long result = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(context)
                    .getReadableDb();

            // Sorting descending with limit 0,1 (offset 0, one row) keeps only the newest
            // timestamp; rows with 1000 and 2500 give 2500.
            String sql = "select createdate from t_friends_list where userid="
                    + userid + " order by createdate desc limit 0,1";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(cursor
                        .getColumnIndexOrThrow("createdate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 读取游标中的邀请好友数据
     * 
     * @param cursor 查询结果游标,读取后关闭
     * @return 邀请好友列表
     */
    private List<BonusFriendBean> readFriends(Cursor cursor) {
        // Column indexes are looked up once before the loop. getColumnIndexOrThrow raises if a
        // column is missing, and queryByUser catches that and returns null.
        List<BonusFriendBean> result = new ArrayList<BonusFriendBean>();
        int idColumn = cursor
                .getColumnIndexOrThrow("id");
        int friendIdColumn = cursor
                .getColumnIndexOrThrow("friendid");
        int isSendColumn = cursor
                .getColumnIndexOrThrow("issend");
        int headImgColumn = cursor
                .getColumnIndexOrThrow("headimg");
        int nickColumn = cursor
                .getColumnIndexOrThrow("nick");

        // Reads from the cursor's current position onward, so a fresh cursor yields every row.
        while (cursor.moveToNext()) {
            BonusFriendBean item = new BonusFriendBean();
            item.friendid = cursor.getInt(friendIdColumn);
            item.issend = cursor.getInt(isSendColumn);
            item.headimg = cursor.getString(headImgColumn);
            item.nick = cursor.getString(nickColumn);

            result.add(item);
        }

        // Closes the cursor the caller passed in, so the caller cannot read it afterwards.
        cursor.close();

        return result;
    }

    /**
     * Empty hook that createTable calls last; a subclass can override it for follow-up setup.
     */
    protected void onTableCreated(SQLiteDatabase db) {
    }

    /**
     * 删除表
     */
    public void dropTable(SQLiteDatabase db) {
        try {
            // A plain drop fails when the table is missing, and that error is ignored without
            // printing.
            db.execSQL("drop table t_friends_list");
        } catch (Exception e) {
        }
    }
}
