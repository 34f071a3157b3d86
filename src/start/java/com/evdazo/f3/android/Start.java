/*
 * A Robolectric test used as a runnable start. It boots a local ModuleServer and points both the
 * HTTP main server setting and Constants.domainUrl at it. It then stores a user, broadcasts
 * BROADCAST_OPEN_CLIENT and waits on the main looper until a push app id is saved.
 */
package com.evdazo.f3.android;

import android.app.Application;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.PreferencesManager;

import moduleserver.ModuleServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric, the app's host here, makes App from the manifest; the client
 * is opened with a logged-in user against the module-server stand-in, and the push channel that
 * came back is printed. Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleServer server = new ModuleServer("start-api-key", "Customer service");
        String address = server.start();
        PreferencesManager pre = new PreferencesManager(app);
        // The saved setting is what getModuleInterfaceServer reads once its cache has been
        // cleared.
        pre.savePreference("http_main_server", address);
        Constants.MODULE_INTERFACE_SERVER = "";
        Constants.domainUrl = address + "/";
        // Saved before the broadcast, so the client opens with a logged-in user.
        pre.savePreference("user_id", "13800000000");
        pre.savePreference("user_password", "secret");
        System.out.println("started " + app.getClass().getName() + "; module server stand-in at " + address);

        app.sendBroadcast(new Intent(Constants.BROADCAST_OPEN_CLIENT));
        // Await runs the main looper, so the receiver and the answers posted there actually run;
        // it fails after 10 seconds if no app id has been saved.
        Await.until("push channel saved", () -> !"".equals(pre.getString("baidu_push_appid")));
        System.out.println("push channel saved: channel_id=" + pre.getString("baidu_push_channelid")
                + " user_id=" + pre.getString("baidu_push_userid") + " appid="
                + pre.getString("baidu_push_appid") + "; the module server holds "
                + server.binding("13800000000"));
        server.stop();
    }
}
