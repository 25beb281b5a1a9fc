package com.zalrilin.qile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilin.qile.GameTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GameStartTest extends GameTestSupport {

    @Test
    public void launchShowsLogoThenLoadingDialogThenStartsEngine() {
        launch();
        View logo = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(logo.getBackground() != null);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TextView game = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Cocos2d-x game", game.getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
    }
}
