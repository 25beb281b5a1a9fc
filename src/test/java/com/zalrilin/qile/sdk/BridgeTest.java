/*
 * Tests the JsPlatform bridge that the game script calls: package and device queries, game control
 * values, the activation upload, resource update statistics, the overlay WebView with back key
 * handling, and the exit flow. Results are checked through return values, the GameControlBean
 * singleton, requests received by the local GameServer, log lines, and scripts sent back to the
 * game.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.listener.ExitGameListener;

import gameserver.GameServer;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BridgeTest extends GameTestSupport {

    @Test
    public void packageAndDeviceQueriesAnswerFromThePackageAndDevice() throws Exception {
        launch();
        assertTrue(JsPlatform.gameUseSDK());
        assertEquals(1, JsPlatform.gamePackageVersionCode());
        assertEquals("1.0.0", JsPlatform.gamePackageVersionName());
        assertEquals("奇乐游戏", JsPlatform.gameName());

        JSONObject device = new JSONObject(JsPlatform.gameDevices());
        assertEquals(DEVICE_ID, device.getString("DEVICE_ID"));
        // The MAC field is a fixed MAC string joined to the device id with an underscore.
        assertEquals("02:00:00:00:00:02_" + DEVICE_ID, device.getString("MAC"));
        assertEquals(android.os.Build.MODEL, device.getString("PHONE_MODEL"));
        // A request carrying type_id=5 must also reach the server.
        waitFor(() -> requested("type_id=5"));
    }

    @Test
    public void gameControlFillsControlBean() {
        launch();
        JsPlatform.gameControl("{\"CHANNEL_KEY\":\"qile_uc\",\"GAME_VERSION\":\"2.3.1\",\"SERVER_IP\":\"s3.qile\"}");
        idle();
        GameControlBean bean = GameControlBean.getInstance();
        assertEquals("qile_uc", bean.gameChannel);
        assertEquals("2.3.1", bean.gameVersion);
        assertEquals("s3.qile", bean.gameServer);
    }

    @Test
    public void activationIsUploadedOncePerInstall() {
        launch();
        waitFor(() -> requested("userDev.php") && logged("UploadUserData", "上传激活结果"));
        // Tearing the activity down and launching again gives a second start of the same install;
        // only one activation request may have been sent.
        controller.pause().stop().destroy();
        launch();
        idle();
        // Counts activation requests whose query ends with an empty link parameter.
        assertEquals(1, GameServer.requests().stream().filter(r -> r.contains("userDev.php") && r.endsWith("link=")).count());
    }

    @Test
    public void resourceUpdateStatusesAreSentAsStatistics() {
        launch();
        // The call (7, 1) must send statistic type 2 with last_version 7, and (8, 2) must send
        // types 3, 4 and 5, each with last_version 8.
        JsPlatform.gameResourcesUpdate(7, 1);
        idle();
        waitFor(() -> statistic(2, 7));
        JsPlatform.gameResourcesUpdate(8, 2);
        idle();
        waitFor(() -> statistic(3, 8) && statistic(4, 8) && statistic(5, 8));
    }

    /** The statistics service got this status with this version. */
    private static boolean statistic(int type, int version) {
        return GameServer.requests().stream().anyMatch(r -> r.startsWith("GET /service/userData?")
                && r.matches(".*[?&]type_id=" + type + "(&.*|$)") && r.matches(".*[?&]last_version=" + version + "(&.*|$)"));
    }

    @Test
    public void webViewOpensOverGameAtScaledRectangleAndTakesBackKey() {
        launch();
        // Arguments are the URL, then left, top, width and height in game units.
        JsPlatform.gameOpenWebView("http://127.0.0.1:18765/", 100, 40, 320, 160);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        // Game units are scaled by screen height / 640 and truncated to int; on a screen 1280
        // pixels high, a left of 100 becomes 200.
        float scale = content.getResources().getDisplayMetrics().heightPixels / 640f;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertEquals((int) (100 * scale), params.leftMargin);
        assertEquals((int) (40 * scale), params.topMargin);
        assertEquals((int) (320 * scale), params.width);
        assertEquals((int) (160 * scale), params.height);

        // A second open must reuse the same WebView on top of the content view and only load the
        // new URL.
        JsPlatform.gameOpenWebView("http://127.0.0.1:18765/second", 0, 0, 320, 160);
        idle();
        assertSame(web, content.getChildAt(content.getChildCount() - 1));
        assertEquals("http://127.0.0.1:18765/second", shadowOf(web).getLastLoadedUrl());

        // While the WebView can go back, the back key is used for going back and is not forwarded
        // to the game script.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(scripts().contains("SDKMgr.GameKeyDown();"));

        JsPlatform.gameRemoveWebView();
        idle();
        assertNull(web.getParent());
        // Once the WebView is removed, back goes to the game as SDKMgr.GameKeyDown().
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(scripts().contains("SDKMgr.GameKeyDown();"));
    }

    @Test
    public void consumedKeyDoesNotExit() {
        launch();
        // 1 marks the key as consumed by the game, so neither UCGameSdk.exit nor finish may
        // follow.
        JsPlatform.gameKeyDownConsume(1);
        idle();
        assertFalse(logged("UCGameSdk", "exit"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unconsumedKeyExitsThroughUcAndReportsLogout() {
        String accountId = login();
        // 0 leaves the key unconsumed, which exits through UCGameSdk.exit; the main looper then
        // runs for 300 ms so the exit can complete.
        JsPlatform.gameKeyDownConsume(0);
        expectExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
        assertTrue(logged("PlatformSDK", "退出成功"));
        assertTrue(logged("AsPlatformSDK", "uploadGameData,type = 107"));
        assertTrue(activity.isFinishing());
        // Logout must be reported to the server with the account id as oid.
        waitFor(() -> requested("type=logout") && requested("oid=" + accountId));
    }

    @Test
    public void exitNeedsASecondPressWithinThreeSeconds() {
        launch();
        final int[] exits = {0};
        ExitGameListener listener = new ExitGameListener() {
            @Override
            public void exitSuccess() {
                exits[0]++;
            }

            @Override
            public void exitCancel() {
            }

            @Override
            public void exitFail() {
            }
        };
        // Zeroing the last back time makes this call count as a first press, which only shows the
        // toast.
        GameManager.backTime = 0;
        GameManager.getInstance(activity).exitGameLogic(false, listener);
        idle();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, exits[0]);

        // A second call within three seconds calls exitSuccess synchronously; the exit itself
        // completes on the main looper afterwards.
        GameManager.getInstance(activity).exitGameLogic(false, listener);
        assertEquals(1, exits[0]);
        expectExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
        assertTrue(activity.isFinishing());
    }
}
