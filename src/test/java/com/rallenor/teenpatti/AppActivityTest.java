package com.rallenor.teenpatti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.network.smartfox.SFSSDKManager;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.LoginRequest;
import sfs2x.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static final String ANNA = "{\"id\":1,\"name\":\"anna\",\"isItMe\":true}";
    private static final String BOB  = "{\"id\":2,\"name\":\"bob\",\"isItMe\":false}";

    /**
     * Gives null after five seconds, so a missing message fails the assertion instead of blocking
     * the test.
     */
    private static String next() throws InterruptedException {
        return PlayGame.messages.poll(5, TimeUnit.SECONDS);
    }

    private static String lastLog(String strTag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(strTag);
        return logs.get(logs.size() - 1).msg;
    }

    private static String room(int nUserCount) {
        return "{\"id\":1,\"name\":\"Lobby\",\"userCount\":" + nUserCount + "}";
    }

    @Test
    public void startReadiesSmartFoxAndAppsFlyer() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        assertEquals("Tracking started for com.rallenor.teenpatti", lastLog("AppsFlyer"));

        // The encoder exists: a null or unknown request name is logged and dropped.
        SFSSDKManager sfs = SFSSDKManager.getInstance();
        sfs.sendMsg("getUserInfo", "NoSuchRequest", "00");
        sfs.sendMsg("getUserInfo", null, "00");
        assertEquals(2, ShadowLog.getLogsForTag("SFSSDKHelper").size());
        assertEquals("Encoder SmartFox Message Error", lastLog("SFSSDKHelper"));

        // The listener exists: a connect where nothing listens reaches the game as a failure.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        PlayGame.messages.clear();
        sfs.connect("127.0.0.1", closed.getLocalPort());
        assertTrue(next().startsWith("Connect {\"success\":false,\"errorMessage\":"));
        assertFalse(sfs.isConnected());
    }

    @Test
    public void sessionAgainstTheServer() throws Exception {
        ServerSocket server = StandInServer.start(0);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        SFSSDKManager sfs = SFSSDKManager.getInstance();
        PlayGame.messages.clear();
        sfs.connect("127.0.0.1", server.getLocalPort());
        assertEquals("Connect {\"success\":true}", next());

        sfs.setUserName(null);
        sfs.sendMsg(null, "LoginRequest", null);
        assertEquals("LoginError {\"errorMessage\":\"User name is empty\",\"errorCode\":3}", next());
        sfs.setUserName("anna");
        sfs.sendMsg(null, "LoginRequest", "0aff");
        // The payload "0aff" goes out as bytes and comes back through SFSDecoder as the same hex
        // under data.m.
        assertEquals("Login {\"user\":" + ANNA + ",\"zone\":\"AEPatti\",\"data\":{\"m\":\"0aff\"}}", next());
        assertEquals("RoomJoin {\"room\":" + room(1) + "}", next());
        assertEquals(room(1), sfs.getCurRoomJson());
        assertEquals(ANNA, sfs.getCurSFSUser());

        sfs.sendMsg("getUserInfo", "ExtensionRequest", "0aff");
        // No room goes with getUserInfo, so the echo has no sourceRoom; bet, below, goes with room
        // 1.
        assertEquals("getUserInfo {\"cmd\":\"getUserInfo\",\"params\":{\"m\":\"0aff\"}}", next());
        sfs.sendMsg("bet", "ExtensionRequest", "01");
        assertEquals("bet {\"cmd\":\"bet\",\"params\":{\"m\":\"01\"},\"sourceRoom\":1}", next());
        sfs.sendMsg(null, "KeepConnection", null);
        // The t param varies, so only the prefix is checked.
        assertTrue(next().startsWith("keepconnection {\"cmd\":\"keepconnection\",\"params\":{\"t\":"));
        sfs.sendMsg(null, "PublicMessageRequest", "hi");
        assertEquals("PublicMessage {\"sender\":" + ANNA + ",\"message\":\"hi\",\"room\":" + room(1) + "}", next());

        SmartFox bob = new SmartFox(false);
        bob.connect("127.0.0.1", server.getLocalPort());
        for (int i = 0; i < 500 && !bob.isConnected(); i++) {
            Thread.sleep(10);
        }
        bob.send(new LoginRequest("bob", "", "AEPatti", SFSObject.newInstance()));
        // The second client has no listeners; only the first reports the entry, and isItMe is
        // false for the newcomer.
        assertEquals("UserEnterRoom {\"user\":" + BOB + ",\"room\":" + room(2) + "}", next());
        assertEquals("[" + ANNA + "," + BOB + "]", sfs.getCurRoomUserList());
        bob.disconnect();
        // Closing the second socket ends its server thread, whose leave tells the room; the count
        // drops back to 1.
        assertEquals("UserExitRoom {\"user\":" + BOB + ",\"room\":" + room(1) + "}", next());
        assertEquals("[" + ANNA + "]", sfs.getCurRoomUserList());

        sfs.disconnect();
        assertEquals("ConnectionLost {\"reason\":\"manual\"}", next());
        assertNull(sfs.getCurRoom());
        assertFalse(sfs.isConnected());
        // The second retry comes while connected: the old client leaves the room first.
        for (int i = 0; i < 2; i++) {
            sfs.connectRetry();
            assertEquals("Connect {\"success\":true}", next());
            sfs.sendMsg(null, "LoginRequest", "");
            assertTrue(next().startsWith("Login "));
            assertEquals("RoomJoin {\"room\":" + room(1) + "}", next());
        }
        sfs.sendMsg(null, "LeaveRoomRequest", null);
        assertTrue(next().startsWith("UserExitRoom "));
        // After leaving, the room JSON is the text "null", not a null reference.
        assertEquals("null", sfs.getCurRoomJson());
        sfs.sendMsg(null, "LogoutRequest", null);
        // The user has already left, so logout sends no exit event, only the zone named at login.
        assertEquals("Logout {\"zone\":\"AEPatti\"}", next());
        app.destroy();
        server.close();
    }

    @Test
    public void purchaseIsReportedWithTheCurrencysRevenue() {
        Robolectric.setupActivity(AppActivity.class);
        AFAnalytics.onPurchaseSuccess("com.teenpatti.chips.35000000", "order-1", "INR");
        String strEvent = lastLog("AppsFlyer");
        // Though the price is in INR, the purchase is reported in USD, as revenue 3.86.
        assertTrue(strEvent.startsWith("trackEvent af_purchase {") && strEvent.contains("af_revenue=3.86")
                && strEvent.contains("af_currency=USD"));
    }

    @Test
    public void priceTableFollowsTheCurrency() {
        assertEquals("4.99", AFAnalytics.getPriceWithProductID("com.teenpatti.chips.35000000", null));
        assertEquals("0.01", AFAnalytics.getPriceWithProductID(null, "INR"));
    }

    @Test
    public void launchLinkReachesTheAttributionListener() {
        Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("teenpatti://open?campaign=x"))).setup();
        assertEquals("onAppOpenAttribution {link=teenpatti://open?campaign=x, campaign=x}", lastLog("AFListener"));
    }
}
