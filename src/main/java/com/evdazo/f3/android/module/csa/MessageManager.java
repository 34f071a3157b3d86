/*
 * Stores and reads chat messages in the per-conversation tables that CsaDatabase creates. Each
 * table name is rebuilt from mId and the string id on every call. Each public method opens its own
 * DataBaseHelper, works under one shared lock and closes the helper before returning. Errors are
 * caught and printed, so callers get a default result instead of an exception: false, "0", 0, ""
 * or an empty list. getCV turns a ChatMsgItem into a row for inserts, and getChatMsgItemByCursor
 * turns a row back into an item. Both use the same inverted encoding of the incoming flag.
 */
package com.evdazo.f3.android.module.csa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.module.csa.CsaDatabase.CSA_MESSAGE_TABLE;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {
    /**
     * Every public method holds this lock while it opens, uses and closes its helper, so calls
     * from different threads run one at a time.
     */
    private static Object dbLock = "dblock";

    /**
     * Inserts the whole list in one transaction and returns true when the loop finished without an
     * exception.
     */
    public static boolean saveMessageToDB(Context context,
                                          List<ChatMsgItem> list, int mId, String id) {
        boolean result = false;
        // A null or empty list counts as success and never opens the database.
        if (list == null || list.size() == 0) {
            result = true;
            return result;
        }
        DataBaseHelper dbhelper = null;
        SQLiteDatabase db = null;

        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                db = dbhelper.getWritableDatabase();
                // The transaction makes the batch all-or-nothing for exceptions thrown inside the
                // loop.
                db.beginTransaction();

                for (int i = 0; i < list.size(); i++) {
                    ChatMsgItem msgItem = list.get(i);
                    ContentValues cv = getCV(msgItem);
                    // SQLiteDatabase.insert reports a failed row, such as a duplicate csa_msg_id,
                    // by returning -1 rather than throwing. Such rows are skipped, and the method
                    // still returns true.
                    db.insert(CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId+"_"+id, null, cv);
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // endTransaction commits only when setTransactionSuccessful was reached;
                    // otherwise it rolls back every insert in the batch.
                    db.endTransaction();
                    db.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }

        return result;
    }

    /**
     * Returns, as a string, the _id of the last inserted row for conversation cId, or "0" when
     * there is none or the query fails.
     */
    public static String getMaxId(Context context, int mId,int cId ,String id) {
        String result = "0";
        DataBaseHelper dbhelper = null;
        Cursor cursor = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                // Sorting by _id descending puts the most recently inserted row first; for rows
                // with _id 4, 9 and 12 the result is "12".
                String sql = "select * from "+CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id+" where "+CSA_MESSAGE_TABLE.CSA_CS_ID+"=?"+" order by " + CSA_MESSAGE_TABLE._ID
                        + " desc";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(cId)});
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE._ID));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns the largest csa_msg_id stored for cId. It returns 0 when the table has no such row
     * or the query fails.
     */
    public static int getMaxMsgId(Context context, int mId,int cId ,String id){
        int result = 0;
        DataBaseHelper dbhelper = null;
        Cursor cursor = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String sql = "select * from "+CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id+" where "+CSA_MESSAGE_TABLE.CSA_CS_ID+"=?"+" order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID
                        + " desc";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(cId)});
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns the smallest csa_msg_id for cId as a string. Unlike getMaxId, it returns an empty
     * string when nothing is found.
     */
    public static String getMinId(Context context, int mId ,int cId,String id) {
        String result = "";
        DataBaseHelper dbhelper = null;
        Cursor cursor = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String sql = "select * from "+CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id+" where "+CSA_MESSAGE_TABLE.CSA_CS_ID+"=?"+" order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID
                        + " asc";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(cId)});
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID));
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns up to pagesize messages of curCsId whose message id lies below maxId, ordered oldest
     * first.
     */
    public static List<ChatMsgItem> getMessageListFromDB(Context context, int mId, int curCsId,
                                                         int maxId, int pagesize, boolean isloadMode,String id) {
        List<ChatMsgItem> beans = new ArrayList<ChatMsgItem>();
        DataBaseHelper dbhelper = null;
        Cursor cursor = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String sql = "select * from " + CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id+" where "+CSA_MESSAGE_TABLE.CSA_CS_ID+" = "+curCsId;
                // In load mode the bound is strict, so maxId itself is left out; otherwise the
                // message with id maxId is included.
                if (isloadMode) {
                    sql += " and "+CSA_MESSAGE_TABLE.CSA_MESSAGE_ID+" < " + maxId;
                } else {
                    sql += " and "+CSA_MESSAGE_TABLE.CSA_MESSAGE_ID+" <= " + maxId;
                }


                // SQL picks the newest pagesize rows under the bound. In SQLite a negative LIMIT
                // means no limit.
                sql += " Order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID
                        + " desc  Limit " + pagesize + " Offset 0";

                cursor = db.rawQuery(sql, null);
                LogManager.d("GG","本地存储条数："+cursor.getCount());
                // Reading the descending cursor from last to first reverses it. For ids 1 to 10,
                // maxId 8, pagesize 3 and load mode, the query returns 7, 6, 5 and the list
                // becomes 5, 6, 7.
                if (cursor.moveToLast()) {

                    while (!cursor.isBeforeFirst()) {
                        final ChatMsgItem bean = getChatMsgItemByCursor(cursor);
                        beans.add(bean);
                        cursor.moveToPrevious();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return beans;
    }

    /**
     * Removes the message given by msgId from the conversation table. It returns true whenever the
     * helper call throws nothing.
     */
    public static boolean deletemsgFromDBByMsgId(Context context, String msgId,int mId,String id) {
        boolean result = false;
        DataBaseHelper dbhelper = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                String tableName = CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id;
                // The string id is converted to an int, with 0 passed as the fallback argument.
                dbhelper.delete(tableName, StringUtil.convertToInt(msgId, 0));
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Finds the row whose csa_msg_id equals guid and gives it the message id msgId and send status
     * status. It returns true if the SQL ran without an exception.
     */
    public static boolean updateMsgIdAndConIdByGuid(Context context, int mId,int msgId, String guid,int status,String id) {
        boolean result = false;
        DataBaseHelper dbhelper = null;
        Cursor cursor = null;
        synchronized (dbLock) {
            try {
                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String sql = "update "+CSA_MESSAGE_TABLE.TABLE_NAME+"_"+"690571"+"_"+mId +"_"+id+" set "+CSA_MESSAGE_TABLE.CSA_MESSAGE_ID+" = ?,"+CSA_MESSAGE_TABLE.CSA_SEND_STATUS+" = ? where "+CSA_MESSAGE_TABLE.CSA_MESSAGE_ID+" = ?";
                // The bind order follows the placeholders: the new message id, then the status,
                // then the guid in the WHERE clause.
                db.execSQL(sql, new Object[]{String.valueOf(msgId), status, guid});
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (dbhelper != null) {
                    dbhelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Builds a ChatMsgItem from the cursor's current row. It returns null for a null cursor. If a
     * column read throws, the partly filled item is still returned.
     */
    private static ChatMsgItem getChatMsgItemByCursor(Cursor cursor) {

        ChatMsgItem bean = null;
        if (cursor != null) {

            try {
                bean = new ChatMsgItem();
                int isCom = cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG));
                // A stored 0 means incoming (true) and any other value means outgoing; getCV
                // writes the reverse mapping.
                if (isCom == 0) {
                    bean.setComMeg(true);
                } else {
                    bean.setComMeg(false);
                }
                bean.setConId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_CON_ID)));
                bean.setCsId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_CS_ID)));
                bean.setMsgId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID)));
                bean.setMsgStr(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT)));
                bean.setMsgType(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE)));
                bean.setName(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_SEND_NAME)));
                bean.setAddTime(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_ADD_TIME)));
                bean.setStatus(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_SEND_STATUS)));
                bean.setId(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE._ID)));
                bean.setImgurl(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_IMG_URL)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Builds insert values from an item. _ID is never set, so SQLite assigns it.
     */
    private static ContentValues getCV(ChatMsgItem item) {
        ContentValues cv = new ContentValues();

        if (!"".equals(item.getMsgId())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID, item.getMsgId());
        }
        if (!"".equals(item.getAddTime())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_ADD_TIME, item.getAddTime());
        }
        if (!"".equals(item.getCsId())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_CS_ID, item.getCsId());
        }
        if (!"".equals(item.getConId())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_CON_ID, item.getConId());
        }
        if (!"".equals(item.getMsgStr())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT, item.getMsgStr());
        }
        if (!"".equals(item.getMsgType())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE, item.getMsgType());
        }
        // true is stored as 0 and false as 1, matching how getChatMsgItemByCursor decodes the
        // flag.
        if (item.isComMeg()) {
            cv.put(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG, 0);
        } else {
            cv.put(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG, 1);
        }
        if (!"".equals(item.getName())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_SEND_NAME, item.getName());
        }
        if (!"".equals(item.getImgurl())) {
            cv.put(CSA_MESSAGE_TABLE.CSA_IMG_URL, item.getImgurl());
        }
        // Status is written unconditionally, unlike the guarded fields above.
        cv.put(CSA_MESSAGE_TABLE.CSA_SEND_STATUS, item.getStatus());

        return cv;
    }

}
