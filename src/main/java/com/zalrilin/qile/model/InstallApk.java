package com.zalrilin.qile.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class InstallApk {
    private static Context mContext;
    private static final String TAG = "InstallApk";

    /**
     * 调用系统安装器安装 apk，随后结束当前进程
     */
    public static void installApk(Context context, String apkFilePath) {
        mContext = context;
        File file = new File(apkFilePath);
        if (!file.exists()) {
            return;
        }
        // Mode 644 lets other processes, such as the installer, read the file.
        chmod("644", apkFilePath);

        Intent broadcastIntent = new Intent(Intent.ACTION_VIEW);
        broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 调用系统安装器安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.i(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            broadcastIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name, a dot and this string resource, with
            // "fileprovider" as the fallback when the resource is empty. For example, package
            // com.example.game with no resource gives com.example.game.fileprovider.
            String fileProviderAuthorities = GetResource.getResourceString(mContext, "fileProviderAuthorities");
            if (IsEmpty.isEmpty(fileProviderAuthorities)) {
                fileProviderAuthorities = "fileprovider";
            }
            Uri apkUri = FileProvider.getUriForFile(
                    mContext,
                    PackageBean.getInstance(mContext).getPackageName() + "." + fileProviderAuthorities,
                    file);
            broadcastIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            LogUtil.i(TAG, "版本不大于 N,正常进行安装");
            broadcastIntent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }

        mContext.startActivity(broadcastIntent);

        // The process is killed right after the installer activity is started, so no code after
        // this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * 赋予权限
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the command and returns without waiting for it to finish.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
