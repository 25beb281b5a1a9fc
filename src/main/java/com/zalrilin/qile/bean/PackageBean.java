/*
 * Lazily created process-wide singleton that reads this app's package info through the
 * PackageManager of the most recently passed context. The version code is read once, under
 * double-checked locking, and cached in a field. The version name, label and package name are
 * looked up again on each call.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息：版本号、版本名、应用名、包名
 */
public class PackageBean {

	private static PackageBean packageBean = null;
	private static Context mContext;

	public int versionCode;

	private PackageBean() {}

	@SuppressWarnings("deprecation")
	public static PackageBean getInstance(Context context) {
		mContext = context;
		if (packageBean == null) {
			synchronized (PackageBean.class) {
				if (packageBean == null) {
					packageBean = new PackageBean();
					PackageInfo info = packageBean.getPackageInfo();
					// When getPackageInfo returns null, the cached version code stays 0.
					packageBean.versionCode = info == null ? 0 : info.versionCode;
				}
			}
		}
		return packageBean;
	}

	/**
	 * 安装包的版本号在进程内不变，读取一次
	 */
	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public String getApkName() {
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}

	public String getPackageName() {
		return mContext.getPackageName();
	}

	private PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
