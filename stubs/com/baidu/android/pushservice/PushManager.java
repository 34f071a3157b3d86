/*
 * Stand-in for the Baidu push client SDK's PushManager, which no package registry serves. It
 * binds as the push service answers: with a method_bind broadcast carrying ids made for the api
 * key and this install, kept across calls. It delivers no pushes itself.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;

public class PushManager {

    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("pushservice_stand_in", Context.MODE_PRIVATE);
    }

    /** Binds this install for apiKey and answers with a method_bind broadcast. */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences store = store(context);
        String ids = store.getString("bind_" + apiKey, null);
        if (ids == null) {
            SecureRandom random = new SecureRandom();
            ids = (1000000 + random.nextInt(9000000)) + "," + (random.nextLong() >>> 1) + ","
                    + (random.nextLong() >>> 1);
            store.edit().putString("bind_" + apiKey, ids).commit();
        }
        String[] parts = ids.split(",");
        String content = "{\"response_params\":{\"appid\":\"" + parts[0] + "\",\"channel_id\":\""
                + parts[1] + "\",\"user_id\":\"" + parts[2] + "\"}}";
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }

    /** Keeps the tags this install is pushed by. */
    public static void setTags(Context context, List<String> tags) {
        store(context).edit().putStringSet("tags", new HashSet<String>(tags)).commit();
    }
}
