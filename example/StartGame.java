/*
 * Drives GameActivity from launch to a running game under Robolectric and prints each stage, as a
 * walkthrough with no assertions. It starts the local game server on the port read from the
 * assets' sdk.txt, or reuses one already listening there, and gives the device an ANDROID_ID. It
 * then builds the activity, which stops at a permission tip dialog. The test clicks the tip's
 * positive button, grants whatever the shadow activity last requested and feeds that grant back
 * through onRequestPermissionsResult. Timed idles of the main looper then step through the logo
 * screen and the loading dialog, printing the content view, the dialog state and the latest toast.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilin.qile.activity.GameActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start command: plays the host's part for GameActivity (Robolectric is the Android
 * host). It launches the game, answers the permission request as a user would, runs the main
 * looper through the logo and the loading dialog, and prints what shows and what is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Sends Android log output to stdout, so the activity's own logging appears between the ==
        // lines.
        ShadowLog.stream = System.out;
        int port = GameServer.portFromSdkTxt(Paths.get("src/main/assets/sdk.txt"));
        // GameServer.start returns false when a server is already running on the port, and the
        // message reports which case applied.
        System.out.println(GameServer.start(port) ? "== game server stand-in started on port " + port
                : "== using the game server already running on port " + port);
        // A device has an ANDROID_ID; the host gives this one.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "5f3c9a0b7e21d468");

        System.out.println("== launch GameActivity");
        // setup() runs create, start and resume, and the activity shows its permission tip during
        // them, so the latest dialog is that tip.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== shows the permission tip: " + shadowOf(tip).getTitle() + " / " + shadowOf(tip).getMessage());

        System.out.println("== the user taps " + tip.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking only posts the system request; idling the looper delivers it, so
        // getLastRequestedPermission is set afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("== the system asks for " + Arrays.toString(request.requestedPermissions) + "; the user allows");
        // Granting in the shadow application makes later checkSelfPermission calls agree with the
        // result array passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The test calls the result callback itself, with every entry PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== shows: " + describe(content(activity)));
        // Three seconds of looper time takes the logo screen to the game view with the loading
        // dialog up; two more seconds close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog loading = ShadowDialog.getLatestDialog();
        System.out.println("== shows: " + describe(content(activity)) + ", loading dialog showing: " + loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== shows: " + describe(content(activity)) + ", loading dialog showing: " + loading.isShowing()
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        // Real time for pool threads to finish and post back; the last idle then runs what they
        // posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View content(GameActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * A TextView child means the game view is in place; any other child is reported as the logo
     * screen.
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return "the game view \"" + ((TextView) view).getText() + "\"";
        }
        return "the logo screen (" + view.getClass().getSimpleName() + " with the game_logo background)";
    }
}
