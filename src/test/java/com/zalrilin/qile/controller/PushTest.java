/*
 * Checks that fetching push content posts a system notification. It uses the server's title and
 * text when they are present and fixed defaults when its fields are blank. An alarm set at launch
 * triggers the same fetch and is gone once the activity finishes. Notifications are read back
 * through Robolectric's shadow of NotificationManager.
 */
package com.zalrilin.qile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalrilin.qile.GameTestSupport;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PushTest extends GameTestSupport {

    /**
     * Returns the notification posted with id 0, or null when none has been posted, which lets the
     * alarm test poll until one appears.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushContentFromServerShowsNotification() {
        launch();
        PushContent.getPushContent(activity);
        Notification notification = notification();
        assertEquals("开服活动", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新服今日开启，登录即可领取礼包", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(requested("getPushContent.php?key=YOUR_SERVER_KEY&type_id=1"), true);
    }

    @Test
    public void emptyPushFieldsShowDefaultNotification() {
        launch();
        // A blank title and an empty text both count as missing fields, so both must fall back to
        // the defaults asserted below.
        GameServer.putPush("1", " ", "");
        try {
            PushContent.getPushContent(activity);
        } finally {
            // Restores the server's push entry in finally, so later tests get the normal content
            // even if the fetch throws.
            GameServer.putPush("1", "开服活动", "新服今日开启，登录即可领取礼包");
        }
        Notification notification = notification();
        assertEquals("奇乐游戏", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("武神等你归来，快来领取今日奖励！", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void alarmSetAtStartFetchesPushAndFinishCancelsIt() throws Exception {
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);

        // Firing the alarm directly runs what it would start when due; the fetch it starts may
        // finish later, hence the wait.
        alarms.fireAlarm(alarm);
        waitFor(() -> notification() != null);
        assertEquals("开服活动", notification().extras.getString(Notification.EXTRA_TITLE));

        activity.finish();
        // After finish no alarm remains scheduled, so the activity must cancel the one it set at
        // start.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
