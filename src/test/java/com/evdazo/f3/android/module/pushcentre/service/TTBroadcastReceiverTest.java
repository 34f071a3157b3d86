/*
 * Checks TTBroadcastReceiver's three jobs, each triggered by a broadcast. It downloads the push
 * named in a RECEIVENMS intent into t_msg. It turns a new-message broadcast into one notification
 * that counts unread rows and opens InboxIconUI. It shows send results as toasts. download() sends
 * the TTMessage intent, rows() counts t_msg rows matching a raw SQL where clause, and store()
 * inserts rows directly. With no @After here, the download test borrows PushMessageReceiverTest's
 * setup and counter and cleans up in its own finally block.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.evdazo.f3.android.Await;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessage;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.PreferencesManager;

import moduleserver.ModuleServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TTBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void download(String msgId, String from) {
        Intent intent = new Intent(Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS);
        intent.putExtra("TTMessage", new TTMessage(msgId, from));
        app.sendBroadcast(intent);
    }

    /**
     * Each call opens and closes its own helper, so counts are read fresh while the receiver
     * writes from another thread.
     */
    private int rows(String where) {
        DataBaseHelper helper = new DataBaseHelper(app);
        Cursor cursor = helper.selectByConditions("t_msg", where, null);
        int count = cursor.getCount();
        helper.close();
        return count;
    }

    @Test
    public void aPendingPushIsDownloadedAndStored() throws Exception {
        ModuleServer server = new ModuleServer("key");
        PreferencesManager pre = new PreferencesManager(app);
        pre.savePreference("user_id", PushMessageReceiverTest.USER);
        PushMessageReceiverTest.pointAt(server, pre);
        try {
            // The "<" and "&" are XML-escaped by the server, so the stored content proves the
            // receiver unescapes them.
            int id = server.push(PushMessageReceiverTest.USER, "boss", "a <b>&");
            download(String.valueOf(id), "boss");
            Await.until("downloaded", () -> rows("status = 80") == 1);
            assertEquals(1, rows("is_received = 1 and from_user = 'boss' and content = 'a <b>&' and msg_id = '" + id + "'"));

            // No push has this id yet, so the server answers with Result 0 and the row is left at
            // status 60.
            String late = String.valueOf(id + 1);
            download(late, "hr");
            Await.until("failed", () -> rows("status = 60 and msg_id = '" + late + "'") == 1);
            // The server counter gives this push id + 1, the same id as late, so downloading it
            // again now succeeds.
            server.push(PushMessageReceiverTest.USER, "hr", "late");
            download(late, "hr");
            Await.until("fetched once pushed", () -> rows("status = 80 and content = 'late'") == 1);
            // The retry updates the failed row instead of adding a second one.
            assertEquals(1, rows("msg_id = '" + late + "'"));
            server.stop();
            download(String.valueOf(id), "boss");
            // Each of the four downloads, failed or not, sends one new-message broadcast. Reaching
            // 4 means the attempt against the stopped server has ended.
            Await.until("failed with no server", () -> PushMessageReceiverTest.newMessageBroadcasts(app) == 4);
            // The failed re-fetch neither adds a row for the id nor replaces its stored content.
            assertEquals(1, rows("msg_id = '" + id + "'"));
            assertEquals(1, rows("content = 'a <b>&'"));
            // Four new-message broadcasts still leave a single active notification.
            Await.until("notified", () -> notifications.getActiveNotifications().length == 1);
        } finally {
            // Runs even when an assertion fails, so the next test never finds this server running
            // or the constant set.
            server.stop();
            Constants.MODULE_INTERFACE_SERVER = "";
        }
    }

    /**
     * Inserts a received row with no msg_id, so the notification and inbox can be tested without
     * any download.
     */
    private void store(String from, String content, int status) {
        ContentValues row = new ContentValues();
        row.put("from_user", from);
        row.put("content", content);
        row.put("is_received", 1);
        row.put("status", status);
        DataBaseHelper helper = new DataBaseHelper(app);
        helper.getWritableDatabase().insert("t_msg", null, row);
        helper.close();
    }

    @Test
    public void unreadMessagesAreCountedAndNotified() throws Exception {
        store("boss", "read", Constants.MSG_STATUS_READED);
        app.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE));
        shadowOf(Looper.getMainLooper()).idle();
        // A row already read is not counted, so no notification is shown.
        assertEquals(0, notifications.getActiveNotifications().length);

        store("boss", "first", Constants.MSG_STATUS_DOWNLOAD_DONE);
        store("hr", "second", Constants.MSG_STATUS_DOWNLOAD_DONE_ERROR);
        store("it", "third", Constants.MSG_STATUS_DOWNLOAD_FAIL);
        app.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("新消息", shadowOf(shown).getContentTitle());
        assertEquals(android.R.drawable.stat_notify_chat, shown.getSmallIcon().getResId());
        assertTrue((shown.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        // The three rows that are done, done-with-error or failed all count as unread, while the
        // read row does not, giving 3.
        assertTrue(shadowOf(shown).getContentText().toString().contains("3"));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(InboxIconUI.class.getName(), opens.getComponent().getClassName());

        // The activity is started with the notification's own intent, as a tap would start it.
        InboxIconUI inbox = Robolectric.buildActivity(InboxIconUI.class, opens).setup().get();
        ListView list = (ListView) shadowOf(inbox).getContentView();
        // The inbox lists all four rows, including the read one.
        assertEquals(4, list.getAdapter().getCount());
        // Items read "from\ncontent", newest first: the last row stored comes first and the first
        // row stored comes last.
        assertEquals("it\nthird", list.getAdapter().getItem(0));
        assertEquals("boss\nread", list.getAdapter().getItem(3));
    }

    @Test
    public void sendResultsAreToasted() {
        // The extra key is "errercode" as spelled, and the toast shows its value unchanged.
        app.sendBroadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_FAIL).putExtra("errercode", "E42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E42", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_DONE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
