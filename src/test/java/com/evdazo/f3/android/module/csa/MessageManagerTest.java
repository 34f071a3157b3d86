/*
 * Tests MessageManager and CsaDatabase against a real f3.db under Robolectric. Each test creates
 * the chat table for type 3 and key "ab", saves ChatMsgItems through saveMessageToDB, and checks
 * what reads, deletes and confirmations return. The item and save helpers fix every field but
 * msgId and csId, so only those two vary.
 */
package com.evdazo.f3.android.module.csa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    /**
     * The table that createNewsTable(3, "ab", ...) makes; its name combines 690571 with the 3 and
     * "ab" passed in.
     */
    private static final String TABLE = "csa1_message_table_690571_3_ab";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBaseHelper helper = new DataBaseHelper(app);

    @Before
    public void createTable() {
        // false: unlike the call in the column test, db is left open here.
        CsaDatabase.createNewsTable(3, "ab", helper.getWritableDatabase(), false);
    }

    @After
    public void closeHelper() {
        helper.close();
    }

    private static ChatMsgItem item(int msgId, int csId) {
        ChatMsgItem item = new ChatMsgItem();
        item.setMsgId(msgId);
        item.setCsId(csId);
        item.setConId(5);
        item.setMsgType(1);
        item.setStatus(2);
        item.setMsgStr("text " + msgId);
        item.setName("cs");
        item.setAddTime("2026-12-15 10:00");
        item.setImgurl("http://img.test/" + msgId);
        item.setComMeg(true);
        return item;
    }

    /**
     * Saves one item per msgId, all under this csId, in the given order, and returns what
     * saveMessageToDB answers.
     */
    private boolean save(int csId, int... msgIds) {
        List<ChatMsgItem> list = new ArrayList<ChatMsgItem>();
        for (int msgId : msgIds) {
            list.add(item(msgId, csId));
        }
        return MessageManager.saveMessageToDB(app, list, 3, "ab");
    }

    private List<Integer> msgIds(List<ChatMsgItem> page) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ChatMsgItem item : page) {
            ids.add(item.getMsgId());
        }
        return ids;
    }

    @Test
    public void createNewsTableAddsTheImageColumnToAnOlderTableAndClosesDb() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // An older table that has no csa_img_url column.
        db.execSQL("CREATE TABLE csa1_message_table_690571_4_old (_id INTEGER PRIMARY KEY,"
                + " csa_msg_id INTEGER UNIQUE, csa_msg_content TEXT)");
        // true makes createNewsTable close db when it is done, which the next assertion checks.
        CsaDatabase.createNewsTable(4, "old", db, true);
        assertFalse(db.isOpen());

        // Opened again, because the old handle is closed.
        db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from csa1_message_table_690571_4_old", null);
        assertTrue(cursor.getColumnIndex("csa_img_url") >= 0);
        cursor.close();
        cursor = db.rawQuery("select * from " + TABLE, null);
        assertTrue(cursor.getColumnIndex("csa_img_url") >= 0);
        cursor.close();
    }

    @Test
    public void saveSkipsStoredMessageIdsAndCommitsTheRest() {
        // A null or empty list counts as success and touches no table, even for a type and key
        // that have no table.
        assertTrue(MessageManager.saveMessageToDB(app, null, 99, "missing"));
        assertTrue(MessageManager.saveMessageToDB(app, new ArrayList<ChatMsgItem>(), 99, "missing"));
        assertTrue(save(7, 1, 2));
        // msgId 2 is stored already, so only 3 is added, and the call still returns true.
        assertTrue(save(7, 2, 3));
        assertEquals(Arrays.asList(1, 2, 3), msgIds(MessageManager.getMessageListFromDB(app, 3, 7, 10, 10, false, "ab")));
    }

    @Test
    public void idsOfOneCsId() {
        // On an empty table, getMaxId answers "0", getMaxMsgId 0 and getMinId "".
        assertEquals("0", MessageManager.getMaxId(app, 3, 7, "ab"));
        assertEquals(0, MessageManager.getMaxMsgId(app, 3, 7, "ab"));
        assertEquals("", MessageManager.getMinId(app, 3, 7, "ab"));
        // Rows 1 and 2 hold msgIds 9 and 4 for csId 7; row 3 holds 20 for csId 8, which the
        // queries for csId 7 leave out.
        save(7, 9, 4);
        save(8, 20);
        assertEquals("2", MessageManager.getMaxId(app, 3, 7, "ab"));
        // 9 is the largest msgId of csId 7; the 20 of csId 8 is not counted.
        assertEquals(9, MessageManager.getMaxMsgId(app, 3, 7, "ab"));
        // "4" is the smallest msgId of csId 7, not the id of row 1.
        assertEquals("4", MessageManager.getMinId(app, 3, 7, "ab"));
    }

    @Test
    public void pageIsOldestFirstAndFieldsComeBackAsSaved() {
        save(7, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // msgId 11 is newest but belongs to csId 8, so it never shows in the pages for csId 7.
        save(8, 11);
        // Boundary msgId 8 with a page size of 3: true leaves out the boundary and gives 5, 6, 7;
        // false includes it and gives 6, 7, 8, oldest first in both cases.
        assertEquals(Arrays.asList(5, 6, 7), msgIds(MessageManager.getMessageListFromDB(app, 3, 7, 8, 3, true, "ab")));
        List<ChatMsgItem> page = MessageManager.getMessageListFromDB(app, 3, 7, 8, 3, false, "ab");
        assertEquals(Arrays.asList(6, 7, 8), msgIds(page));

        // The last item of the page, msgId 8.
        ChatMsgItem read = page.get(2);
        ChatMsgItem saved = item(8, 7);
        assertTrue(read.isComMeg());
        assertEquals(saved.getConId(), read.getConId());
        assertEquals(saved.getCsId(), read.getCsId());
        assertEquals(saved.getMsgType(), read.getMsgType());
        assertEquals(saved.getStatus(), read.getStatus());
        assertEquals(saved.getMsgStr(), read.getMsgStr());
        assertEquals(saved.getName(), read.getName());
        assertEquals(saved.getAddTime(), read.getAddTime());
        assertEquals(saved.getImgurl(), read.getImgurl());
        // msgId 8 was also the eighth row saved, so "8" matches both its row and its message id.
        assertEquals("8", read.getId());
        // A raw read of the stored flag: isComMeg true is kept as 0 in csa_iscome_message.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select csa_iscome_message from " + TABLE + " where csa_msg_id = 8", null);
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void deleteRemovesOnlyThatMessage() {
        save(7, 1, 2, 3);
        // Removes msgId 2 only; 1 and 3 remain in their order.
        assertTrue(MessageManager.deletemsgFromDBByMsgId(app, "2", 3, "ab"));
        assertEquals(Arrays.asList(1, 3), msgIds(MessageManager.getMessageListFromDB(app, 3, 7, 10, 10, false, "ab")));
    }

    @Test
    public void confirmingAPendingMessageSetsItsIdAndStatus() {
        // A row keyed by a text guid in place of a message id, with send status 20 and no con id.
        ContentValues pending = new ContentValues();
        pending.put("csa_msg_id", "guid-1");
        pending.put("csa_cs_id", 7);
        pending.put("csa_send_status", 20);
        helper.getWritableDatabase().insert(TABLE, null, pending);

        // Replaces the guid with msgId 42 and sets the status to 30.
        assertTrue(MessageManager.updateMsgIdAndConIdByGuid(app, 3, 42, "guid-1", 30, "ab"));
        // Boundary 100 is above 42, so the confirmed row is on the page, and it is the only row of
        // csId 7.
        List<ChatMsgItem> page = MessageManager.getMessageListFromDB(app, 3, 7, 100, 10, false, "ab");
        assertEquals(Arrays.asList(42), msgIds(page));
        assertEquals(30, page.get(0).getStatus());
    }
}
