/*
 * Defines the column names of a per-conversation message table and creates that table on demand.
 * One table exists for each pair of an integer and a string key, and MessageManager builds the
 * same name for every read and write. Creation uses CREATE TABLE IF NOT EXISTS, so repeated calls
 * are harmless. The image url column is added afterwards, only when the table's stored CREATE
 * statement in sqlite_master does not mention it.
 */
package com.evdazo.f3.android.module.csa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evdazo.f3.android.util.LogManager;

public class CsaDatabase {

    /**
     * Column names shared with MessageManager, which builds every query from these constants; _ID
     * comes from BaseColumns.
     */
    public static final class CSA_MESSAGE_TABLE implements BaseColumns
    {
        /**
         * Orders rows newest first by the auto-assigned row id.
         */
        public static final String DEFAULT_SORT_ORDER = "_id DESC";

        public static final String TABLE_NAME = "csa1_message_table";
        public static final String CSA_ADD_TIME = "csa_add_time";
        public static final String CSA_CS_ID = "csa_cs_id";
        public static final String CSA_MESSAGE_ID = "csa_msg_id";
        public static final String CSA_ISCOME_MSG = "csa_iscome_message";
        public static final String CSA_CON_ID = "csa_con_id";
        public static final String CSA_MESSAGE_TYPE = "csa_msg_type";
        public static final String CSA_SEND_STATUS = "csa_send_status";
        public static final String CSA_MESSAGE_CONTENT = "csa_msg_content";
        public static final String CSA_SEND_NAME = "csa_send_name";
        public static final String CSA_IMG_URL = "csa_img_url";

    }

    public static void createNewsTable(int mid, String key,SQLiteDatabase db,boolean updateTable)
    {
        // The name joins the base table name, a fixed segment, mid and key with underscores; for
        // example mid 3 and key "a" give csa1_message_table_690571_3_a.
        String name = CSA_MESSAGE_TABLE.TABLE_NAME +"_"+ "690571"+"_"+mid+"_"+key;
        // _id is the INTEGER PRIMARY KEY, so SQLite fills it with the rowid on insert. csa_msg_id
        // is UNIQUE, so a second row with the same message id is rejected.
        db.execSQL("CREATE TABLE  IF NOT EXISTS "
                + name + " ("
                + CSA_MESSAGE_TABLE._ID + " INTEGER PRIMARY KEY ,"
                + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " INTEGER UNIQUE, "
                + CSA_MESSAGE_TABLE.CSA_CON_ID + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_ISCOME_MSG + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_CS_ID + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_SEND_NAME + " TEXT, "
                + CSA_MESSAGE_TABLE.CSA_ADD_TIME + " TEXT, "
                + CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_SEND_STATUS + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT + " TEXT "
                + ");");

        // Older tables lack the image url column; add it when missing
        try {
            // Any failure in the check or the ALTER is only printed, so the method still reaches
            // the close below.
            if (!checkColumnExists(db, name,CSA_MESSAGE_TABLE.CSA_IMG_URL)) {
                db.execSQL(" ALTER TABLE " + name+" ADD COLUMN "+ CSA_MESSAGE_TABLE.CSA_IMG_URL + " TEXT; ");
                LogManager.d("csa: add column "+CSA_MESSAGE_TABLE.CSA_IMG_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the database that was passed in, so the caller must not keep using db after this
        // call.
        db.close();

    }


    /**
     * Returns true when sqlite_master has a row named tableName whose CREATE text contains
     * columnName anywhere. A query error or no matching row yields false.
     */
    private static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[] { tableName, "%" + columnName + "%" });
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
