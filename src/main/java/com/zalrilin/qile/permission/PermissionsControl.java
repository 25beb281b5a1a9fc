/*
 * Runs one permission request at a time through static state. requestPermission stores the
 * listener and the permission array, then does one of three things: it reports success at once,
 * shows a non-cancelable tip dialog, or asks the system directly. The activity must forward its
 * onRequestPermissionsResult here. The grant results are folded into one boolean and passed to
 * result, which clears the listener before calling it, so each request reports at most once.
 */
package com.zalrilin.qile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * 权限申请：已全部授权时直接回调；否则先显示提示框，再发起系统申请。结果只回调一次
 */
public class PermissionsControl {
	/**
	 * Results arriving with any other request code are ignored, so other requests from the same
	 * activity pass through untouched.
	 */
	private static final int REQUEST_CODE = 0x0100;
	private static PermissionListener permissionListener;
	private static String[] requestPermissions;

	public static class TipInfo {
		public String title;
		public String content;
		public String cancel;
		public String ensure;

		public TipInfo(String title, String content, String cancel, String ensure) {
			this.title = title;
			this.content = content;
			this.cancel = cancel;
			this.ensure = ensure;
		}
	}

	public static void requestPermission(final Activity activity, PermissionListener listener, final String[] permissions,
			boolean showTip, TipInfo tipInfo) {
		permissionListener = listener;
		requestPermissions = permissions;
		if (isGranted(activity, permissions)) {
			result(true);
		} else if (showTip && tipInfo != null) {
			new AlertDialog.Builder(activity).setTitle(tipInfo.title).setMessage(tipInfo.content).setCancelable(false)
					.setNegativeButton(tipInfo.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining the tip reports denial without ever asking the system.
							result(false);
						}
					}).setPositiveButton(tipInfo.ensure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.requestPermissions(permissions, REQUEST_CODE);
						}
					}).show();
		} else {
			activity.requestPermissions(permissions, REQUEST_CODE);
		}
	}

	/**
	 * 由 Activity.onRequestPermissionsResult 转入
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// An empty result array counts as denied; otherwise every entry must be
		// PERMISSION_GRANTED, so {GRANTED, DENIED} gives false.
		boolean granted = grantResults.length > 0;
		for (int grantResult : grantResults) {
			granted &= grantResult == PackageManager.PERMISSION_GRANTED;
		}
		result(granted);
	}

	private static boolean isGranted(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private static void result(boolean granted) {
		PermissionListener listener = permissionListener;
		permissionListener = null;
		if (listener == null) {
			return;
		}
		if (granted) {
			listener.permissionGranted(requestPermissions);
		} else {
			listener.permissionDenied(requestPermissions);
		}
	}
}
