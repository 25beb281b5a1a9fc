/*
 * Schedules a daily wake-up alarm whose broadcast this receiver handles. onReceive stays short by
 * fetching push content on a cached pool thread. Registration first tears down any earlier
 * receiver and alarm, so repeated calls leave one registration and one alarm. The alarm intent's
 * action is the package name plus a fixed suffix, bound to this package, and the receiver is
 * registered for that same action.
 */
package com.zalrilin.qile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrilin.qile.controller.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

/**
 * 推送定时器：注册广播并设置重复闹钟，闹钟到时在线程池中获取推送内容并显示通知
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = "AlarmReceiver";
	private static final String ACTION = ".qile.PUSH_ALARM";
	private static AlarmReceiver alarmReceiver;

	@Override
	public void onReceive(final Context context, Intent intent) {
		LogUtil.i(TAG, "执行了onReceive, action = " + intent.getAction());
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				PushContent.getPushContent(context);
			}
		});
	}

	public static void registAlarmReceiver(Context context) {
		destoryRegisterReceiver(context);
		alarmReceiver = new AlarmReceiver();
		context.registerReceiver(alarmReceiver, new IntentFilter(context.getPackageName() + ACTION));
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first alarm fires one day from now, then again every day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, alarmIntent(context));
		LogUtil.i(TAG, "执行了registAlarmReceiver");
	}

	public static void destoryRegisterReceiver(Context context) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context));
		if (alarmReceiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(alarmReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil.i(TAG, "广播未在此 context 注册 : " + e.getMessage());
		}
		alarmReceiver = null;
		LogUtil.i(TAG, "执行了destoryRegisterReceiver");
	}

	private static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(context.getPackageName() + ACTION).setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
