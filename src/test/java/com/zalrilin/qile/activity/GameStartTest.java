/*
 * Checks the start-up path of GameActivity. It covers the logo background, the loading dialog and
 * the engine's text view over simulated time, and the outcomes of the permission tip: cancel, deny
 * and a failing init. It also checks deep-link detection from a VIEW intent's scheme. Tests that
 * need the tip build the activity without granting permissions; the others grant them first.
 */
package com.zalrilin.qile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.controller.ConfigPublic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

public class GameStartTest extends GameTestSupport {

    /**
     * First child of the content frame: the logo view with a background, later the engine's
     * TextView, or null when nothing was added.
     */
    private View content() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchShowsLogoThenLoadingDialogThenStartsEngine() {
        launch();
        assertNotNull(content().getBackground());

        // After 3 s of looper time the engine view has replaced the logo and the loading dialog is
        // up; 2 s more and the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Cocos2d-x game", ((TextView) content()).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
    }

    /** Builds the game without the permissions: the tip dialog waits for the user. */
    private AlertDialog launchToPermissionTip() {
        // No grants here, so the activity stops at the tip dialog; the title check confirms the
        // latest dialog is the tip.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        idle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限申请", shadowOf(tip).getTitle().toString());
        return tip;
    }

    @Test
    public void ucInitFailureShowsInitFailToast() {
        AlertDialog tip = launchToPermissionTip();
        // the game id the UC SDK gets is not a valid one
        for (Map<String, String> entry : ConfigPublic.listConfig) {
            // replaceAll edits each loaded config map in place, so init, which runs after the
            // click, picks up game id 0.
            entry.replaceAll((key, value) -> key.equals("app_gameId") ? "0" : value);
        }
        // Cancelling still proceeds to platform init, which fails with that id and posts the
        // toast.
        tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals("初始化失败，请重新打开游戏", ShadowToast.getTextOfLatestToast());
        // Either nothing was added or the first child has no logo background, so the logo stage
        // was not reached.
        assertTrue(content() == null || content().getBackground() == null);
    }

    @Test
    public void cancelledTipStillInitsThePlatform() {
        launchToPermissionTip().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(content().getBackground());
    }

    @Test
    public void deniedSystemRequestStillInitsThePlatform() {
        launchToPermissionTip().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, fed back the way the system would
        // answer.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertNotNull(content().getBackground());
    }

    @Test
    public void deepLinkStartMakesBackKeyExit() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // The activity takes deep-link mode from the VIEW intent's scheme, and this one matches
        // the package-name scheme.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zalrilin.qile://open?from=web"));
        activity = Robolectric.buildActivity(GameActivity.class, link).setup().get();
        idle();
        assertTrue(GameActivity.isDeeplink);

        // In deep-link mode the back key finishes the activity and calls System.exit, which
        // expectExit traps.
        expectExit(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentOfAnotherSchemeIsNoDeepLink() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // Same action with an https scheme, so the flag stays false.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open"));
        activity = Robolectric.buildActivity(GameActivity.class, link).setup().get();
        assertFalse(GameActivity.isDeeplink);
    }
}
