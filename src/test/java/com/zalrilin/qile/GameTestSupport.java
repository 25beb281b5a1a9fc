/*
 * Shared base for Robolectric game tests. Before the class it starts the local game server on the
 * port from sdk.txt. Before each test it clears state that lives in statics across tests (SDK
 * singleton, recorded server requests, deep-link flag, open ids) and sets a fixed ANDROID_ID.
 * launch and login drive the activity to a known point. The helpers poll the main looper, read
 * evaluated scripts from the bridge's log tag, search logs and server requests, and trap
 * System.exit.
 */
package com.zalrilin.qile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.sdk.AsPlatformSDK;

import cn.uc.gamesdk.UCGameSdk;
import gameserver.GameServer;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game server stand-in, resets the process-wide state a test leaves, launches the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    /**
     * Fixed device id, written into settings before every test so device-dependent requests stay
     * the same from run to run.
     */
    protected static final String DEVICE_ID = "a1b2c3d4e5f60718";
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        GameServer.start(GameServer.portFromSdkTxt(Paths.get("src/main/assets/sdk.txt")));
    }

    @Before
    public void resetProcessState() {
        UCGameSdk.defaultSdk().resetForTest();
        GameServer.requests().clear();
        GameActivity.isDeeplink = false;
        AsPlatformSDK.sdk_openID = "";
        AsPlatformSDK.game_openID = "";
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, DEVICE_ID);
    }

    /** Launches GameActivity with the permissions granted and runs it through UC init (event 1). */
    protected GameActivity launch() {
        // Granting these before the build lets the activity's permission check pass instead of
        // stopping at the tip dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Points the static JsPlatform.gameActivity at this instance, replacing any activity left
        // by an earlier test.
        JsPlatform.gameActivity = activity;
        idle();
        return activity;
    }

    /** Launches the game and logs in through the script's call; returns the account id. */
    protected String login() {
        launch();
        // the real-name switch that the platform init asked for has come back
        waitFor(() -> logged("HttpManager", "响应结果 = {\"realName\""));
        // Login starts only after the real-name response is logged. The test then waits until the
        // anti-addiction script has been evaluated, and by then sdk_openID holds the returned
        // account id.
        JsPlatform.gameLoginSDK();
        waitFor(() -> scripts().stream().anyMatch(s -> s.startsWith("SDKMgr.GameAntiAddiction(")));
        return AsPlatformSDK.sdk_openID;
    }

    /** Runs the action, which must end in System.exit; the exit is stopped so the test JVM goes on. */
    protected static void expectExit(Runnable action) {
        // A SecurityManager whose checkExit throws turns System.exit into an ExitCalled exception;
        // checkPermission allows everything else, so the action otherwise runs normally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            // The exit may arrive wrapped as the cause of another exception thrown by the
            // dispatch, so the whole cause chain is searched before rethrowing.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return;
                }
            }
            throw e;
        } finally {
            // The previous manager is restored on every path, so later tests run without the trap.
            System.setSecurityManager(previous);
        }
        // Reached only when the action returned normally without exiting.
        throw new AssertionError("System.exit was not called");
    }

    private static class ExitCalled extends SecurityException {
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (pool threads and the server answer meanwhile). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second real-time limit; each round idles the main looper, then sleeps 20 ms so
        // background threads and the server can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the work that satisfied the condition posted to the main
        // thread.
        idle();
    }

    /** The scripts evaluated through the engine bridge. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each message logged under the bridge tag counts as one evaluated script, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    protected static boolean requested(String part) {
        for (String request : GameServer.requests()) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
