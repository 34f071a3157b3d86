package com.evdazo.f3.android.module.pushcentre.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.util.Base64;

import com.evdazo.f3.android.Await;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.module.pushcentre.TTMessage;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.PreferencesManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moduleserver.ModuleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /**
     * Shared with TTBroadcastReceiverTest so both suites push to and download for the same user.
     */
    static final String USER = "13800000000";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager pre = new PreferencesManager(app);
    /**
     * Held in plain text. GetECParams hands it out DES-encrypted and Base64-encoded, so the app
     * must decrypt it before binding.
     */
    private final ModuleServer server = new ModuleServer("push-api-key");
    private final DataBaseHelper db = new DataBaseHelper(app);

    /** Starts the module-server stand-in and points the app's HTTP main server at it. */
    static void pointAt(ModuleServer server, PreferencesManager pre) throws Exception {
        // Static so TTBroadcastReceiverTest can reuse it. The server is started before its address
        // is saved, so the preference never names a dead address.
        pre.savePreference("http_main_server", server.start());
        Constants.MODULE_INTERFACE_SERVER = "";
    }

    /** How many times t_msg's writer has told the app of a new message. */
    static long newMessageBroadcasts(Application app) {
        // Counts every matching broadcast recorded for the application since the test began, so
        // the number only grows and callers wait for exact totals.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE.equals(sent.getAction())).count();
    }

    @Before
    public void startServer() throws Exception {
        pointAt(server, pre);
    }

    @After
    public void stopServer() {
        server.stop();
        db.close();
        Constants.MODULE_INTERFACE_SERVER = "";
    }

    /**
     * Without both preferences the receiver posts nothing, as withNoUserSavedNothingIsPosted
     * shows.
     */
    private void logIn() {
        pre.savePreference("user_id", USER);
        pre.savePreference("user_password", "secret");
    }

    /**
     * The first idle runs queued main-thread work, the sleep gives background threads time to act,
     * and the second idle delivers what they posted back. Tests use this before asserting that
     * nothing happened.
     */
    private void quietFor(int millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int requestsTo(String path) {
        int count = 0;
        // Iterating a synchronizedList needs its lock held by hand, because the server thread may
        // append while this loop runs.
        synchronized (server.requests) {
            for (String request : server.requests) {
                // Entries begin with the request path, so a prefix match counts calls to that path
                // whatever their query.
                count += request.startsWith(path) ? 1 : 0;
            }
        }
        return count;
    }

    private static Intent bindAnswer(int errorCode, String content) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", errorCode);
        intent.putExtra("content", content.getBytes());
        return intent;
    }

    @Test
    public void openingTheClientBindsAndSyncsThePushChannel() throws Exception {
        logIn();
        app.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_CLIENT));
        // Polls until the receiver has stored a non-empty app id, which happens only after
        // GetECParams, the bind and its answer.
        Await.until("channel saved", () -> !"".equals(pre.getString("baidu_push_appid")));

        assertNotEquals("push-api-key", pre.getString("baidu_push_apikey"));
        // the stand-in bound with the decrypted key and made these ids
        String[] made = app.getSharedPreferences("pushservice_stand_in", Context.MODE_PRIVATE)
                .getString("bind_push-api-key", "").split(",");
        assertEquals(made[0], pre.getString("baidu_push_appid"));
        assertEquals(made[1], pre.getString("baidu_push_channelid"));
        assertEquals(made[2], pre.getString("baidu_push_userid"));
        // SyncPushNotification stored "channel,user" under the LoginMsisdn it was sent.
        assertEquals(made[1] + "," + made[2], server.binding(USER));
        // setTags was given exactly one tag.
        assertEquals(Collections.singleton("690571"), app.getSharedPreferences("pushservice_stand_in",
                Context.MODE_PRIVATE).getStringSet("tags", null));

        app.sendBroadcast(new Intent(Constants.BROADCAST_ASYNC_USER_SUCCESS));
        Await.until("bound again", () -> requestsTo("/PushB/SyncPushNotification") == 2);
        assertEquals(made[1], pre.getString("baidu_push_channelid"));
    }

    @Test
    public void withNoUserSavedNothingIsPosted() throws Exception {
        app.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_CLIENT));
        quietFor(300);
        // An empty log means not even GetECParams was called.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aFailedBindRegistersAgain() throws Exception {
        // The retry counter is a static field, so it is zeroed here to start from no retries
        // whatever ran before.
        Field retries = PushMessageReceiver.class.getDeclaredField("reRegCount");
        retries.setAccessible(true);
        retries.setInt(null, 0);
        logIn();
        // Error 30607 makes the receiver register again, which shows up as a GetECParams call
        // followed by a sync.
        app.sendBroadcast(bindAnswer(30607, ""));
        Await.until("registered after 30607", () -> requestsTo("/PushB/GetECParams") == 1);
        Await.until("synced", () -> requestsTo("/PushB/SyncPushNotification") == 1);
        // A zero error code with content that is not JSON also leads to a new registration.
        app.sendBroadcast(bindAnswer(0, "not json"));
        Await.until("registered after bad content", () -> requestsTo("/PushB/GetECParams") == 2);

        // Android makes a new receiver for each broadcast to one the manifest declares
        for (int i = 0; i < 5; i++) {
            new PushMessageReceiver().onReceive(app, bindAnswer(30607, ""));
        }
        // Two registrations so far plus five attempts could make 7, but only four more happen. The
        // limit is therefore kept in the static counter that all instances share.
        Await.until("six registrations", () -> requestsTo("/PushB/GetECParams") >= 6);
        // Waits a further 300 ms before the exact check, so a late seventh registration would
        // still be caught.
        quietFor(300);
        assertEquals(6, requestsTo("/PushB/GetECParams"));
    }

    @Test
    public void aNotificationClickIsOnlyLogged() throws Exception {
        logIn();
        // An intent whose action is "0" is treated as a notification click. It is expected to post
        // nothing and only write a log entry.
        app.sendBroadcast(new Intent("0"));
        quietFor(300);
        assertTrue(server.requests.isEmpty());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.startsWith("通知用户点击事件处理");
        }
        assertTrue(logged);
    }

    /**
     * t_msg rows flagged as received; the caller must close the cursor.
     */
    private Cursor received() {
        return db.selectByConditions("t_msg", "is_received = ?", new String[] { "1" });
    }

    @Test
    public void aPushMessageIsStoredAsReceived() throws Exception {
        Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        String json = "{\"fromuser\":\"boss\",\"message\":\"meeting at 3\"}";
        // The push payload goes in extra "1" as Base64 of a JSON object with fromuser and message.
        intent.putExtra("1", Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT));
        app.sendBroadcast(intent);
        // The row exists after a single idle, so storing such a push happens on the main thread
        // with no background wait.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor cursor = received();
        assertTrue(cursor.moveToFirst());
        assertEquals("boss", cursor.getString(cursor.getColumnIndex("from_user")));
        assertEquals("meeting at 3", cursor.getString(cursor.getColumnIndex("content")));
        assertEquals(Constants.MSG_STATUS_DOWNLOAD_DONE, cursor.getInt(cursor.getColumnIndex("status")));
        cursor.close();
        // Index 0 is the test's own broadcast; index 1 must be the receiver's new-message
        // broadcast.
        assertEquals(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE,
                shadowOf(app).getBroadcastIntents().get(1).getAction());

        // A Base64 JSON array and a string that is not Base64 at all are both sent on the reused
        // intent. Neither may add a row, so the count stays 1.
        for (String payload : new String[] { Base64.encodeToString("[1]".getBytes(), Base64.DEFAULT), "%%" }) {
            intent.putExtra("1", payload);
            app.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        cursor = received();
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void openingPushBAsksForTheUsersPendingPushes() throws Exception {
        logIn();
        // Pushes draw ids from the server's shared counter: 1, 2 and 3 here. The push to
        // 13900000000 is filtered out by msisdn.
        int first = server.push(USER, "boss", "one");
        server.push("13900000000", "boss", "not yours");
        int second = server.push(USER, "hr", "two");
        app.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_PUSHB));

        List<TTMessage> asked = new ArrayList<TTMessage>();
        // The list is rebuilt from all recorded broadcasts on every poll, so it ends holding
        // exactly the RECEIVENMS intents, in the order they were sent.
        Await.until("two pushes", () -> {
            asked.clear();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS.equals(sent.getAction())) {
                    asked.add((TTMessage) sent.getSerializableExtra("TTMessage"));
                }
            }
            return asked.size() == 2;
        });
        assertEquals(String.valueOf(first), asked.get(0).getMsgId());
        assertEquals("boss", asked.get(0).getFromUserId());
        assertEquals(String.valueOf(second), asked.get(1).getMsgId());
        // The first request asks from sinceid 0, meaning every pending push.
        assertTrue(server.requests.get(0).contains("sinceid=0"));
        // TTBroadcastReceiver downloads both; let that end before the server stops
        Await.until("downloaded", () -> {
            Cursor cursor = received();
            int count = cursor.getCount();
            cursor.close();
            return count == 2;
        });

        // opened again, the same pushes are fetched again and still stored once
        app.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_PUSHB));
        // Each download sends one new-message broadcast, so a total of 4 means the second round's
        // two downloads have also finished.
        Await.until("fetched again", () -> newMessageBroadcasts(app) == 4);
        Cursor cursor = received();
        // Still two rows: fetching the same pushes again does not duplicate them.
        assertEquals(2, cursor.getCount());
        cursor.close();
    }
}
