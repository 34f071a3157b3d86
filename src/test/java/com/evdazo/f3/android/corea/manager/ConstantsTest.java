/*
 * Tests how Constants loads settings. InitValue copies the stored preferences and the IMEI into
 * static fields, the UDP port and the SMS numbers change only under their conditions, server
 * addresses are built from the settings and cached until cleared, and update flags are keyed per
 * activity class and module type. Constants is static and shared by all tests, so clearCaches
 * resets the two cached addresses after each one.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evdazo.f3.android.util.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /**
     * Robolectric builds App from the manifest, so App.onCreate has already run InitValue before
     * each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager pre = new PreferencesManager(app);

    @After
    public void clearCaches() {
        Constants.MODULE_INTERFACE_SERVER = "";
        Constants.MAIN_INTERFACE_SERVER = "";
    }

    @Test
    public void appStartLoadsTheSettings() {
        assertTrue(app instanceof App);
        // App.onCreate ran InitValue: the module server is cached, nothing is stored yet
        assertEquals(ClientConfig.ModuleServer, Constants.MODULE_INTERFACE_SERVER);
        assertEquals("", Constants.userId);

        pre.savePreference("user_id", "13800000000");
        pre.savePreference("user_password", "secret");
        // Robolectric's shadow provides the device id that Engine.getIMEI reads.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        // Calling onCreate again runs InitValue again, this time with the new settings.
        app.onCreate();
        assertEquals("13800000000", Constants.userId);
        assertEquals("secret", Constants.password);
        assertEquals("860000000000001", Constants.imei);
    }

    @Test
    public void udpPortAndSmsNumbersFollowTheirConditions() {
        // Preset values show what InitValue keeps: with port "0" and no UDP server stored, both
        // the port and the CMCC number stay as they were, even though reg_toicp_cmcc is set.
        Constants.TT_UDP_PORT = 8080;
        Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000001";
        pre.savePreference("udp_main_server_port", "0");
        pre.savePreference("reg_toicp_cmcc", "1065");
        Constants.InitValue(app);
        assertEquals(8080, Constants.TT_UDP_PORT);
        assertEquals("106500000000000001", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);

        // Once a UDP server and a nonzero port are stored, InitValue copies the server, the port
        // and all three SMS numbers; the telecom one goes into ..._NOTCMCC.
        pre.savePreference("udp_main_server", "udp.test");
        pre.savePreference("udp_main_server_port", "9090");
        pre.savePreference("reg_toicp_unicom", "1069");
        pre.savePreference("reg_toicp_telecom", "1067");
        Constants.InitValue(app);
        assertEquals("udp.test", Constants.TT_UDP_SERVER);
        assertEquals(9090, Constants.TT_UDP_PORT);
        assertEquals("1065", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
        assertEquals("1069", Constants.REGIST_SEND_MESSAGE_PHONENUM_UNICOM);
        assertEquals("1067", Constants.REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC);
        // Reset here by hand, because clearCaches does not touch it.
        Constants.TT_UDP_SERVER = "";
    }

    @Test
    public void serverAddressesComeFromTheSettingsAndAreKept() {
        Constants.MODULE_INTERFACE_SERVER = "";
        // With nothing stored, the central server falls back to ClientConfig.Global_ServerDomain.
        assertEquals(ClientConfig.Global_ServerDomain, Constants.getCentralInterfaceServer(app));
        Constants.MAIN_INTERFACE_SERVER = "";
        pre.savePreference("central_server", "central.test:81");
        pre.savePreference("http_main_server", "https://module.test");
        assertEquals("http://central.test:81", Constants.getCentralInterfaceServer(app));
        assertEquals("https://module.test", Constants.getModuleInterfaceServer(app));

        pre.savePreference("http_main_server", "other.test");
        assertEquals("https://module.test", Constants.getModuleInterfaceServer(app));
        Constants.MODULE_INTERFACE_SERVER = "";
        assertEquals("http://other.test", Constants.getModuleInterfaceServer(app));
    }

    @Test
    public void updateFlagsAreKeptPerActivityClassAndModuleType() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The flag key is the activity's canonical class name, "_" and the type, e.g.
        // android.app.Activity_3; an int and a String type give the same key.
        Constants.setUpdateStats(activity, 3);
        assertTrue(Constants.hasUpdate(activity, 3));
        assertTrue(Constants.hasUpdate(activity, "3"));
        assertFalse(Constants.hasUpdate(activity, 4));
        // Setting "3" again adds no second entry to the list.
        Constants.setUpdateStats(activity, "3");
        assertEquals(1, java.util.Collections.frequency(Constants.hasUpdateModleList,
                activity.getClass().getCanonicalName() + "_3"));
    }
}
