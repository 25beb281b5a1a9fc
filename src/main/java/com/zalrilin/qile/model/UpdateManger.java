/*
 * Downloads an update package in the background while a dialog shows its size and progress, then
 * installs it; openBrowser separately opens a URL in a browser. updatePackage stores the URL and
 * target path, shows the dialog and hands downloadFile to a cached thread pool. HttpManager
 * reports through downloadListener on that worker thread, and the listener only posts Messages to
 * mHandler, so every dialog change runs on the handler's thread. mContext is static, so each new
 * instance replaces it for all instances.
 */
package com.zalrilin.qile.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.DownloadDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.text.DecimalFormat;

/**
 * 版本升级模块
 */
public class UpdateManger{
	
	private static final String TAG = "UpdateManger";
	private static final int DOWNLOAD_START = 1;  //开始下载
	private static final int DOWNLOAD_PROGRESS = 2; //当前进度
	private static final int DOWNLOAD_FINISH = 3; //下载完成
	private static final int DOWNLOAD_FAIL = 4;   //下载失败
	private static Context mContext;
	private String downloadURL;           //下载地址
	private String downloadFilePath;      //下载文件地址
	private DownloadDialog downloadDialog;
	
	public UpdateManger(Context context) {
		mContext=context;
	}
	
	/**
	 * 游戏版本更新
	 */
	public void updatePackage(String gameURL){

		downloadURL = gameURL;
		// The same folder and file name are used on every call, and the finished download is
		// installed from this path.
		downloadFilePath = LocationPath.creatRootFile(GameActivity.gameActivity, "download", "update.apk");
		LogUtil.i(TAG, "下载更新包url = " + downloadURL);
		LogUtil.i(TAG, "下载更新包位置 = " + downloadFilePath);
		downloadDialog = new DownloadDialog();
		downloadDialog.showDownloadDialog(mContext);
		updateProgress();
	}
	
	/**
	 * 在线程池中开始下载
	 */
	private void updateProgress() {
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				downloadFile();
			}
		});
	}
	
	//下载文件
	private void downloadFile(){
		new HttpManager(mContext).downloadFile(downloadFilePath, downloadURL, downloadListener);
	}
	
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this object;
	 * that thread needs a Looper, normally the main thread, for dialog updates to run there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_START:
				// Converts bytes to megabytes with two decimals: 5242880 bytes gives 5.00M, and
				// because the leading digit is optional, 524288 bytes gives .50M.
				String fileSize = new DecimalFormat("#.00").format((float)msg.arg1/1024/1024) + "M";
				updateDialogView(0, "", fileSize, "");
				break;
			case DOWNLOAD_PROGRESS:
				// Float division keeps the fraction from truncating to 0: 512 of 2048 bytes gives
				// 0.25 * 100 = 25, shown as 25%. arg2 is non-zero because the listener posts only
				// when totalLength is positive.
				int progress = (int) (((float) msg.arg1 / msg.arg2) * 100);
				String downloadProgress = progress + "%";
				updateDialogView(progress, downloadProgress, "", "");
				break;
			case DOWNLOAD_FINISH:
				String downLoadFinishTips = GetResource.getResourceString(mContext, "qile_update_finish_tips");
				updateDialogView(-1, "", "", downLoadFinishTips);
				// The finish case closes the dialog before installing; the fail case leaves the
				// dialog open showing its tip.
				downloadDialog.stopDownloadDialog();
				InstallApk.installApk(mContext, downloadFilePath);//安装
				break;
			case DOWNLOAD_FAIL:
				String downLoadFailTips = GetResource.getResourceString(mContext, "qile_update_fail_tips");
				updateDialogView(-1, "", "", downLoadFailTips);
				break;
			default:
				break;
			}
		}
	};
	
	private void updateDialogView(int progress,String downloadProgress,String fileSize,String tips){
		downloadDialog.updateDownloadView(progress, downloadProgress, fileSize, tips);
	}
	
	private DownloadFileListener downloadListener = new DownloadFileListener() {
		@Override
		public void totalLength(int length) {
			if(length > 0){
				Message message = new Message();
				message.what = DOWNLOAD_START;
				message.arg1 = length;
				mHandler.sendMessage(message);
			}
		}
		@Override
		public void downloadLength(int currentLength, int totalLength) {
			if(totalLength > 0){
				Message message = new Message();
				message.what = DOWNLOAD_PROGRESS;
				message.arg1 = currentLength;
				message.arg2 = totalLength;
				mHandler.sendMessage(message);
			}
		}
		@Override
		public void downloadFinish() {
			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
		}
		@Override
		public void downloadExection(Exception e) {
			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}
	};
	
	/**
	 * 调用系统浏览器
	 * @param context
	 * @param url
	 */
	public static void openBrowser(Context context,String url){
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW"); 
        Uri contentUrl = Uri.parse(url);
        mIntent.setData(contentUrl);
        // resolveActivity returns null when no installed app handles a VIEW intent for this URI,
        // and then a toast is shown instead.
        if(mIntent.resolveActivity(context.getPackageManager()) != null){
        	ComponentName componentName = mIntent.resolveActivity(context.getPackageManager());
        	LogUtil.i(TAG, "componentName = " + componentName.getClassName());
        	context.startActivity(Intent.createChooser(mIntent, "请选择浏览器"));
        }else{
        	Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
	}
}
