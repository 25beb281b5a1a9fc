/*
 * Exercises small dialogs and helpers through their static entry points after launch: a web-view
 * dialog, a tips dialog, the game logo dialog, opening a browser, turning an age into a birthday
 * string, and reading a config value. Each dialog test takes the latest dialog from ShadowDialog
 * and finds its views by the library's R ids. Where there is a close button, it clicks it and
 * checks both that the dialog is hidden and that the caller's listener ran.
 */
package com.zalrilin.qile.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.sdk.GameManager;
import com.zalrilin.qile.util.AgeFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

public class DialogsAndLibraryTest extends GameTestSupport {

    @Test
    public void webViewDialogLoadsUrlAndCloseCallsListener() {
        launch();
        // A one-element array lets the lambda set the flag, since locals captured by a lambda must
        // be effectively final.
        final boolean[] closed = {false};
        ShowWebViewDialog.showDialog(activity, "http://127.0.0.1:18765/notice", () -> closed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.web);
        assertEquals("http://127.0.0.1:18765/notice", shadowOf(web).getLastLoadedUrl());

        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(closed[0]);
    }

    @Test
    public void tipsDialogShowsTextAndCloseCallsListener() {
        launch();
        final boolean[] clicked = {false};
        TipsDialog.showTipsDialog(activity, "维护公告", () -> clicked[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("维护公告", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameLogoDialogShowsLogoUntilStopped() {
        launch();
        // stopGameLogoDialog takes no dialog argument, yet it must close the dialog shown here.
        ShowGameLogoDialog.showGameLogoDialog(activity, "", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        ShowGameLogoDialog.stopGameLogoDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openBrowserUsesChooserOrAsksForBrowser() {
        launch();
        // With nothing resolving a VIEW intent for the URL, openBrowser must show the toast asking
        // for a browser; the toast is read after idle().
        UpdateManger.openBrowser(activity, "http://127.0.0.1:18765/");
        idle();
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());

        // Registering one resolver for exactly this VIEW intent makes a browser available, so the
        // second call must start a chooser instead of toasting.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        Intent view = new Intent("android.intent.action.VIEW", Uri.parse("http://127.0.0.1:18765/"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        UpdateManger.openBrowser(activity, "http://127.0.0.1:18765/");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
    }

    @Test
    public void ageBecomesBirthdayOfThisDay() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // The expected string joins the year minus 18, the month counted from 1 and the day, with
        // no zero padding, all in GMT+8. For a year Y, Calendar.MONTH 0 and day 9 it is (Y-18)
        // followed by "19".
        String expected = (now.get(Calendar.YEAR) - 18) + "" + (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DATE);
        assertEquals(expected, AgeFormat.ageToBirthday("18"));
    }

    @Test
    public void gameParamReadsPublicConfig() {
        launch();
        // A known key gives its configured value, and an unknown key gives an empty string rather
        // than null.
        assertEquals("1201", GameManager.getInstance(activity).gameParam("app_gameId"));
        assertEquals("", GameManager.getInstance(activity).gameParam("no_such_key"));
    }
}
