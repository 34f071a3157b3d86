/*
 * Drives NetController's customer-service calls against a local ModuleServer and checks both what
 * reaches the caller's handler and what the server received. Before each test the server starts
 * and Constants.domainUrl is pointed at it. After each test the server stops and the saved URL is
 * restored, so no chat messages or ids carry over between tests. Answer collects whichever
 * callback fires, and send wraps sendMsgToServer so a test can post several messages in a row.
 * Request bodies are read back from server.requests, where each entry is the path with its query,
 * then the body after the first newline.
 */
package com.evdazo.f3.android.module.csa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdazo.f3.android.Await;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;

import java.net.ServerSocket;

import cz.msebera.android.httpclient.Header;
import moduleserver.ModuleServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetControllerTest {

    private final ModuleServer server = new ModuleServer("apikey", "Sales", "Support");
    /**
     * Captured when JUnit builds this instance for a test, before startServer overwrites the
     * static, so stopServer can put back the real address.
     */
    private final String domainUrl = Constants.domainUrl;

    /** Keeps the answer that reaches the caller's handler. */
    static class Answer extends AsyncHttpResponseHandler {
        /**
         * At most one of json and failure is set per call; await returns as soon as either is
         * non-null.
         */
        JSONObject json;
        Throwable failure;

        /**
         * Decodes the body as UTF-8 and parses it, so a success whose body is not JSON is recorded
         * as a failure instead of leaving the test waiting.
         */
        @Override
        public void onSuccess(int status, Header[] headers, byte[] body) {
            try {
                json = new JSONObject(new String(body, "UTF-8"));
            } catch (Exception e) {
                failure = e;
            }
        }

        @Override
        public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
            failure = error;
        }

        Answer await() throws InterruptedException {
            // Polls through Await.until, so a test fails on the wait rather than hanging if
            // neither callback ever runs.
            Await.until("an answer", () -> json != null || failure != null);
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        Constants.domainUrl = server.start() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        Constants.domainUrl = domainUrl;
    }

    /**
     * Always posts from the same msisdn with module type "7". It returns null when the failure
     * callback fired instead of a success.
     */
    private JSONObject send(String csId, String msg, String guid) throws Exception {
        Answer answer = new Answer();
        NetController.sendMsgToServer("13800000000", csId, msg, guid, "7", answer);
        return answer.await().json;
    }

    @Test
    public void sendPostsTheMessageAndHandsOnItsNewId() throws Exception {
        // Set first so the IMEI field in the posted body can be checked against a known value.
        Constants.imei = "860000000000001";
        JSONObject answer = send("12", "hello", "guid-1");
        assertEquals("guid-1", answer.getString("guid"));

        // The server is new for this test, so entry 0 is this first post.
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("/Csa/sendmessage?ModuleType=7\n"));
        JSONObject body = new JSONObject(request.substring(request.indexOf('\n') + 1));
        String[][] expected = { { "ECID", "690571" }, { "Msisdn", "13800000000" }, { "CSID", "12" },
                { "IMEI", "860000000000001" }, { "ConID", "0" }, { "Message", "hello" },
                { "MsgType", "0" }, { "guid", "guid-1" }, { "Description", "" },
                { "client", "android" }, { "ecid", "690571" } };
        for (String[] field : expected) {
            assertEquals(field[0], field[1], body.getString(field[0]));
        }
        assertEquals(answer.getInt("msgid") + 1, send("12", "again", "guid-2").getInt("msgid"));
    }

    @Test
    public void offlineMessagesAreThoseAfterSinceId() throws Exception {
        // With a fresh server the three posts get ids 1, 2 and 3, and only ids 1 and 3 belong to
        // csid 12.
        int first = send("12", "one", "g1").getInt("msgid");
        send("13", "elsewhere", "g2");
        int last = send("12", "two", "g3").getInt("msgid");

        Answer answer = new Answer();
        // Asking csid 12 for messages after id 1 excludes the csid 13 message by csid, and
        // excludes id 1 because the filter is strictly greater, leaving only "two".
        NetController.getOffLineMessageFromServer("12", "13800000000", String.valueOf(first), "7", answer);
        JSONArray messages = answer.await().json.getJSONArray("messages");
        assertEquals(1, messages.length());
        assertEquals("two", messages.getJSONObject(0).getString("message"));

        answer = new Answer();
        // Since the last id nothing is newer, so the list is empty rather than missing.
        NetController.getOffLineMessageFromServer("12", "13800000000", String.valueOf(last), "7", answer);
        assertEquals(0, answer.await().json.getJSONArray("messages").length());
    }

    @Test
    public void customerServiceList() throws Exception {
        Answer answer = new Answer();
        NetController.getCustomerServiceFromServer("13800000000", "7", answer);
        JSONArray services = answer.await().json.getJSONArray("customerservices");
        // The services are numbered 1 and 2 in constructor order, so index 1 is the second name
        // given, "Support".
        assertEquals(2, services.length());
        assertEquals("Support", services.getJSONObject(1).getString("name"));
    }

    @Test
    public void aServerThatDoesNotAnswerReachesTheFailureCallback() throws Exception {
        // Binding port 0 on loopback gets a free port. Closing it at once leaves that port with no
        // listener, so the connection is refused and onFailure must run.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        Constants.domainUrl = "http://127.0.0.1:" + port + "/";
        Answer answer = new Answer();
        NetController.getCustomerServiceFromServer("13800000000", "7", answer);
        // stopServer still runs afterwards and restores domainUrl, though this test overwrote it
        // again.
        assertTrue(answer.await().failure != null);
    }
}
