/*
 * Covers the package update started by JsPlatform.gameUpdatePackage. An empty URL shows no dialog.
 * A reachable URL downloads with a progress dialog, then starts the installer through a
 * FileProvider and kills the process. An unreachable URL leaves the dialog up with a failure tip.
 * A JDK HttpServer on a free port serves the package, so the download really goes over the
 * network.
 */
package com.zalrilin.qile.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.sun.net.httpserver.HttpServer;
import com.zalrilin.qile.GameTestSupport;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class UpdatePackageTest extends GameTestSupport {

    @Test
    public void emptyUrlDoesNothing() {
        launch();
        Dialog before = ShadowDialog.getLatestDialog();
        JsPlatform.gameUpdatePackage("");
        idle();
        // No new dialog appeared: the latest dialog is the same object as before the call.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageDownloadsWithProgressThenInstallsThroughFileProvider() throws Exception {
        // 300 KiB all set to one byte value, giving a known size and a copy that can be compared
        // byte for byte after install.
        byte[] apk = new byte[300 * 1024];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back below with getAddress().
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk);
            }
        });
        cdn.start();
        try {
            launch();
            JsPlatform.gameUpdatePackage("http://127.0.0.1:" + cdn.getAddress().getPort() + "/game.apk");
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView size = dialog.findViewById(R.id.size);
            TextView percent = dialog.findViewById(R.id.percent);
            waitFor(() -> !dialog.isShowing());
            // 300 * 1024 is 307200 bytes; divided by 1024 * 1024 that is about 0.293, which the
            // size view must show as ".29M".
            assertEquals(".29M", size.getText().toString());
            assertEquals("100%", percent.getText().toString());

            // The installer is started from the application context, so the started intent is read
            // from the application's shadow.
            Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.zalrilin.qile.fileprovider/download/update.apk", install.getData().toString());
            // Reading through the content URI checks that the provider serves exactly the bytes
            // that were downloaded.
            try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
                assertArrayEquals(apk, in.readAllBytes());
            }
            assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server bound to its
            // port.
            cdn.stop(0);
        }
    }

    @Test
    public void failedDownloadShowsFailTip() {
        launch();
        JsPlatform.gameUpdatePackage("http://127.0.0.1:9/game.apk");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tips);
        // The failure tip is written into the same dialog's tips view; the dialog stays shown and
        // no installer is started.
        waitFor(() -> "下载失败，请检查网络后重试".equals(tips.getText().toString()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
