/*
 * Posts one status-bar notification that brings GameActivity forward when tapped. showNotification
 * builds it with a notification channel on Android O and later, and with the legacy builder below
 * that. defaultPushNotification reads the title and body from string resources and picks the body
 * from SdkTxtBean's servers_type. Both branches post with notification id 0, so each call replaces
 * the previous notification instead of adding another.
 */
package com.zalrilin.qile.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

public class PushNotificationView {
    private static final String TAG = "PushNotificationView";

    /**
     * 显示一个通知栏
     *
     * @param context 上下文
     * @param ticker  右上角出现的滚动提示
     * @param title   标题
     * @param content 内容
     */
    @SuppressLint("NewApi")
    public static void showNotification(Context context, String ticker, String title, String content) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent2 = new Intent(context, GameActivity.class);
        // SINGLE_TOP plus REORDER_TO_FRONT make a tap reuse a GameActivity already in the task,
        // bringing it to the front, rather than stacking a fresh instance on top.
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent2,
                0);

        int sdk_int = Build.VERSION.SDK_INT;
        if (sdk_int >= Build.VERSION_CODES.O) {
            // Channel id "100" must match the id given to the builder below. Creating a channel
            // whose id already exists leaves its stored user-visible settings as they were, so
            // edits here do not reach existing installs.
            NotificationChannel channel2 = new NotificationChannel("100", "qile", NotificationManager.IMPORTANCE_HIGH);
            channel2.enableLights(true);
            channel2.setLightColor(Color.RED);
            channel2.setShowBadge(true);
            // With sound cleared and vibration off, the notification stays silent even though
            // IMPORTANCE_HIGH still allows it to pop up.
            channel2.setSound(null, null);
            channel2.enableVibration(false);
            manager.createNotificationChannel(channel2);
            // The small icon is looked up by the resource name "game_icon", and setNumber fixes
            // the badge count at 3 on every post.
            Notification notification2 = new Notification.Builder(context, "100")
                    .setAutoCancel(true).setTicker(ticker)
                    .setContentTitle(title).setContentText(content)
                    .setContentIntent(pIntent)
                    .setSmallIcon(GetResource.getResourceDrawableID(context, "game_icon"))
                    .setWhen(System.currentTimeMillis()).setNumber(3).build();

            manager.notify(0, notification2);

            LogUtil.i(TAG, "执行了NotificationChannel");
        } else {
            Notification notification = new Notification.Builder(context)
                    .setAutoCancel(true).setTicker(ticker)
                    .setContentTitle(title).setContentText(content)
                    .setContentIntent(pIntent)
                    .setSmallIcon(GetResource.getResourceDrawableID(context, "game_icon"))
                    .setWhen(System.currentTimeMillis()).setNumber(3).build();
            manager.notify(0, notification);
        }
    }

    public static void defaultPushNotification(Context context) {
        String app_name = GetResource.getResourceString(context, "qile_push_title");

        String content = GetResource.getResourceString(context, "qile_push_content_twzw");
        // Calling equals on the literal keeps a null servers_type safe, and null falls through to
        // the default body.
        if ("xiyou".equals(SdkTxtBean.getInstance().servers_type) ||
                "xiyou_haiwai".equals(SdkTxtBean.getInstance().servers_type)) {
            content = GetResource.getResourceString(context,"qile_push_content_xiyou");
        }
        // The resource title serves as both the ticker and the content title.
        PushNotificationView.showNotification(context, app_name,
                app_name, content);
    }
}
