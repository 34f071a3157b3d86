/*
 * Stand-in for the module server at ClientConfig.ModuleServer, which cannot be had here. It does
 * the work of the paths the app calls, in memory, on 127.0.0.1: the customer-service chat (Csa/)
 * and the push centre (PushB/). Whoever starts it hands it the push api key, the customer
 * services and, as the enterprise's sender would, the pushes for each user.
 */
package moduleserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleServer {

    /** Each request, as "path?query" and the body on the next line. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final String baiduApiKey;
    private final List<String> customerServices;
    private final List<JSONObject> chat = new ArrayList<JSONObject>();
    private final List<String[]> pushes = new ArrayList<String[]>();
    private final Map<String, String> bindings = new HashMap<String, String>();
    private int lastId = 0;
    private HttpServer server;

    public ModuleServer(String baiduApiKey, String... customerServices) {
        this.baiduApiKey = baiduApiKey;
        this.customerServices = Arrays.asList(customerServices);
    }

    /** Starts on a free port of 127.0.0.1 and returns the server's address, "http://host:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Queues a push for user, from the enterprise's sender; returns its message id. */
    public synchronized int push(String user, String fromUser, String content) {
        pushes.add(new String[] { String.valueOf(++lastId), user, fromUser, content });
        return lastId;
    }

    /** The push channel that user synced, "channel_id,user_id", or null. */
    public synchronized String binding(String user) {
        return bindings.get(user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestURI() + "\n" + body);
        String answer;
        try {
            answer = answer(path, body);
        } catch (Exception e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer != null && answer.startsWith("<") ? "text/xml; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String answer(String path, String body) throws Exception {
        switch (path) {
        case "/Csa/sendmessage": {
            JSONObject sent = new JSONObject(body);
            JSONObject message = new JSONObject().put("msgid", ++lastId)
                    .put("msisdn", sent.getString("Msisdn")).put("csid", sent.getString("CSID"))
                    .put("message", sent.getString("Message")).put("guid", sent.optString("guid"));
            chat.add(message);
            return new JSONObject().put("msgid", lastId).put("guid", message.get("guid")).toString();
        }
        case "/Csa/getmessage": {
            JSONObject asked = new JSONObject(body);
            JSONArray found = new JSONArray();
            for (JSONObject message : chat) {
                if (message.getString("msisdn").equals(asked.getString("Msisdn"))
                        && message.getString("csid").equals(asked.getString("csid"))
                        && message.getInt("msgid") > asked.getInt("SinceID")) {
                    found.put(message);
                }
            }
            return new JSONObject().put("messages", found).toString();
        }
        case "/Csa/getcustomerservice": {
            JSONArray found = new JSONArray();
            for (int i = 0; i < customerServices.size(); i++) {
                found.put(new JSONObject().put("csid", i + 1).put("name", customerServices.get(i)));
            }
            return new JSONObject().put("customerservices", found).toString();
        }
        case "/PushB/GetECParams": {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    Arrays.copyOf("zstf3".getBytes(StandardCharsets.UTF_8), 8), "DES"));
            return new JSONObject().put("baiduapikey", Base64.getEncoder().encodeToString(
                    cipher.doFinal(baiduApiKey.getBytes(StandardCharsets.UTF_8)))).toString();
        }
        case "/PushB/SyncPushNotification": {
            Map<String, String> form = form(body);
            String user = form.get("LoginMsisdn");
            String channel = form.get("baidu_channelid");
            boolean kept = user != null && !user.isEmpty() && channel != null && !channel.isEmpty();
            if (kept) {
                bindings.put(user, channel + "," + form.get("baidu_userid"));
            }
            return xml(kept, "");
        }
        case "/PushB/SearchNMSPushs": {
            Map<String, String> form = form(body);
            StringBuilder msgs = new StringBuilder("<Msgs>");
            for (String[] push : pushes) {
                if (push[1].equals(form.get("msisdn"))
                        && Integer.parseInt(push[0]) > Integer.parseInt(form.get("sinceid"))) {
                    msgs.append("<Msg id=\"").append(push[0]).append("\" from=\"")
                            .append(escape(push[2])).append("\"/>");
                }
            }
            return xml(true, msgs.append("</Msgs>").toString());
        }
        case "/PushB/ReceiveNMSContent": {
            Map<String, String> form = form(body);
            for (String[] push : pushes) {
                if (push[0].equals(form.get("msgid")) && push[1].equals(form.get("msisdn"))) {
                    return xml(true, "<Content>" + escape(push[3]) + "</Content>");
                }
            }
            return xml(false, "");
        }
        default:
            return null;
        }
    }

    private static String xml(boolean result, String nodes) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><Result>" + (result ? 1 : 0)
                + "</Result>" + nodes + "</Response>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
