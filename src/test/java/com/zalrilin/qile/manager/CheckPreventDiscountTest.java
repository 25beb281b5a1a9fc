/*
 * Drives CheckPreventDiscount through three device cases and records which listener callback
 * fires: a device seen as an emulator, a real device the server knows, and a real device whose id
 * it does not know. In the refusal cases a tip dialog appears, and prevent() is recorded once its
 * close button is clicked.
 */
package com.zalrilin.qile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.listener.PreventDiscountListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

public class CheckPreventDiscountTest extends GameTestSupport {
    /**
     * Callbacks are appended in the order they arrive, so comparing with a one-element list also
     * catches a repeated or mixed callback.
     */
    private final List<String> results = new ArrayList<>();
    private final PreventDiscountListener listener = new PreventDiscountListener() {
        @Override
        public void prevent() {
            results.add("prevent");
        }

        @Override
        public void allow() {
            results.add("allow");
        }
    };

    /** A device with a light sensor is no emulator to SimulatorUtil. */
    private void realDevice() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    /**
     * Checks the latest dialog's tip text, closes it, and then requires exactly one prevent() and
     * nothing else.
     */
    private void tapTipAndExpect(String tip) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tips);
        assertEquals(tip, text.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(List.of("prevent"), results);
    }

    @Test
    public void emulatorGetsTipThenPrevent() {
        launch();
        CheckPreventDiscount.CheckPreventDiscount(activity, listener);
        idle();
        // Nothing is reported while the tip is still open; the emulator verdict waits for the
        // click.
        assertTrue(results.isEmpty());
        tapTipAndExpect("本游戏暂不支持模拟器登陆，如您需要其他帮助，请联系客服");
    }

    @Test
    public void deviceSeenByServerIsAllowed() {
        launch();
        realDevice();
        // Waits until the activation upload has been logged before running the check, so the check
        // does not race that upload.
        waitFor(() -> logged("UploadUserData", "上传激活结果"));
        CheckPreventDiscount.CheckPreventDiscount(activity, listener);
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("allow"), results);
        assertTrue(requested("userDev2.php?channel_key=qile_uc&deviceid=" + DEVICE_ID + "&user_type=1"));
    }

    @Test
    public void unknownDeviceGetsTipThenPrevent() {
        launch();
        realDevice();
        // An ANDROID_ID the server has no record of; it must appear in the query as deviceid, next
        // to the user type "2" passed below.
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "0000ffff0000ffff");
        CheckPreventDiscount.CheckPreventDiscount(activity, "2", listener);
        waitFor(() -> requested("deviceid=0000ffff0000ffff&user_type=2") && ShadowDialog.getLatestDialog() != null);
        tapTipAndExpect("设备异常，请联系客服");
    }
}
