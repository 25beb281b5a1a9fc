/*
 * After launch, throws from a fresh thread and checks that the crash handling sends the exception
 * to the server's downLog.php and saves its message in the savebug preferences.
 */
package com.zalrilin.qile.controller;

import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.GameTestSupport;

import org.junit.Test;

public class CrashHandlerTest extends GameTestSupport {

    @Test
    public void uncaughtExceptionIsSavedAndSentToServer() throws Exception {
        launch();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in game thread");
        });
        crashing.start();
        crashing.join();

        // The upload happens asynchronously, so the test waits for the request before checking its
        // bugInfo.
        waitFor(() -> requested("downLog.php"));
        assertTrue(requested("bugInfo=java.lang.IllegalStateException"));
        String saved = activity.getSharedPreferences("savebug", 0).getString("bugMsg", "");
        assertTrue(saved.contains("boom in game thread"));
    }
}
