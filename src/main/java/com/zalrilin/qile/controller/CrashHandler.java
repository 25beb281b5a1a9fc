/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the handler that
 * was in place before. For a non-null exception it formats the stack trace, stamps it with a time,
 * writes both to the "savebug" preferences and posts them with package and device details to the
 * bug-report URL, doing this work on cached-pool threads rather than the crashing thread. Each
 * save overwrites the last, and getBugPreferences reads it back. init must run first so the
 * context and previous handler are set.
 */
package com.zalrilin.qile.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrilin.qile.bean.BugBean;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * CrashHandler是一个实现UncaughtExceptionHandler的类。它是我们实现UncaughtException的主要类，然后作为默认的系统异常处理类。
 * 
 * */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	private static final String TAG = "CrashHandler";
	
	private static CrashHandler crashHandler;
	/**
	 * Static because the static sendBugServer also needs it; set only by init.
	 */
	private static Context mContext;//上下文
	
	/**
	 * Used only when uncaughtException receives a null exception.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;//系统默认的UncaughtException处理类
	 
	/*
	 * 保证CrashHandler在App中的唯一性的方法。
	 * */
	public static CrashHandler getInstance() {
		if (crashHandler == null) {
			synchronized (CrashHandler.class) {
				if (crashHandler == null) {
					crashHandler = new CrashHandler();
				}
			}
		}
		return crashHandler;
	}
	
	/**
	 * 私有，不向外暴露调用。
	 */
	private CrashHandler() {

	}

	public void init(Context context) {
		mContext = context;
		// Captured before the replacement below, so the earlier handler stays reachable.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  //获取系统默认的异常处理器
		Thread.setDefaultUncaughtExceptionHandler(this);   //设置CrashHandler为程序的默认处理器
	}
	

	/**
	 * 这个是最关键的函数。在uncaughtException中完成后续的处理：
	 * 异常不为空时交给handleException处理，否则交给系统默认处理器。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.i(TAG,"执行了uncaughtException方法");
		// Locking on the instance handles crashes from several threads one at a time; the lock is
		// held briefly, since handleException only submits work to the pool.
		synchronized (this) {
			// A non-null exception goes only to handleException, and the earlier handler is not
			// called for it.
			if (ex != null) {
				handleException(ex);
			}else if(ex == null && mDefaultHandler != null){
				mDefaultHandler.uncaughtException(thread, ex);
			}else {
				LogUtil.i(TAG,"处理异常信息失败");
			}
			
		}
	}
	
    /**
     * 异常情况的处理器
     * */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				LogUtil.i("CrashHandler","程序出现异常");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成
	 * 
	 * @param ex
	 */
	private void handleException(final Throwable ex) {
		LogUtil.i(TAG, "执行了handleException方法,ex = "+ex.getMessage());
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				// Gives the pool thread its own Looper, which Looper.loop below requires.
				Looper.prepare();
				LogUtil.i(TAG, "执行了自定义处理异常,可以选择弹出提示或者弹出对话框");
				handler.sendEmptyMessage(1);
				// loop() blocks this thread until its Looper quits, so the report is saved and sent
				// before it.
				saveAndSendBug(ex);// 保存错误报告
				Looper.loop();
			}
		});
		
	}
	
	/**
	 * 保存信息到preferences
	 * 
	 * @param ex
	 */
	private void saveAndSendBug(final Throwable ex) {
		LogUtil.i(TAG,"执行了saveAndSendBug");
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		// Writes the full stack trace, including its causes, into the StringWriter.
		ex.printStackTrace(pw);
		
		BugBean bugBean = new BugBean();
		bugBean.bugMsg = writer.toString();
		bugBean.bugTime = DateTime.dateFormat();
		pw.close();
		
		// Saved locally first, so the report is kept even if the upload fails.
		setBugPreferences(bugBean);
		sendBugServer(bugBean);
		
	}
	
	/**
	 * 发送bug信息到服务器
	 * 
	 * @param bug
	 * */
	private static void sendBugServer(BugBean bug){
		LogUtil.i(TAG,"执行了sendBugServer");
		Map<String, String> paramMap = new HashMap<String, String>();
		
		PackageBean packageBean  = PackageBean.getInstance(mContext);
		String apkName = packageBean.getApkName();
		// The "channel" parameter is filled with the package name.
		String channel = packageBean.getPackageName();
		String versionName = packageBean.getVersionName();
		String versionCode = String.valueOf(packageBean.getVersionCode());
		
		DeviceBean deviceBean = new DeviceBean(mContext);
		String device = deviceBean.getDevice();
		String deviceId = deviceBean.getDevice_id();
		String model = deviceBean.getPhone_model();
		String sdkVersion = deviceBean.getSdk_version()+""; 
		
		paramMap.put("bugInfo", bug.bugMsg);  //错误信息
		paramMap.put("bugTime", bug.bugTime); //错误发生时间
		paramMap.put("apkName", apkName); 
		paramMap.put("channel", channel);
		paramMap.put("versionName", versionName);
		paramMap.put("versionCode", versionCode);
		paramMap.put("device", device); 
		paramMap.put("deviceId", deviceId); 
		paramMap.put("model", model); 
		paramMap.put("sdkVersion", sdkVersion);
		
		// Parameters are built on the calling thread; only the HTTP post runs on a further pool
		// thread, so saveAndSendBug returns without waiting for the upload.
		final String params = HttpManager.getParams(paramMap); //得到bug拼接参数

		
		ThreadPoolUtil.threadCachedPool().execute(new Runnable(){
			public void run() {
				HttpManager httpManager = new HttpManager(mContext);
				String result = httpManager.httpPost(HttpURL.REPORT_BUG_URL,params,"");
				LogUtil.i(TAG,"上传bug结果 : "+result);
			}
		});
		
	}
	
	
	/**
	 * 保存bug信息到SharedPreferences
	 * 
	 * @param bug   bug信息
	 * */
	public void setBugPreferences(BugBean bug){
		LogUtil.i(TAG,"执行了setBugPreferences");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("savebug", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("bugMsg", bug.bugMsg);
		editor.putString("bugTime", bug.bugTime);
		// commit writes synchronously, so the save is finished before sendBugServer starts.
		editor.commit();
	}

	
	/**
	 * 在preference中获取bug信息.
	 * @return 
	 */
	public Map<String, String> getBugPreferences() {
		LogUtil.i(TAG,"执行了getBugPreferences");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("savebug", 0);
		// Missing keys read back as "unknow"; since every save overwrites both keys, only the most
		// recent crash is available.
		String bugMsg= sharedPreferences.getString("bugMsg", "unknow");
		String bugTime = sharedPreferences.getString("bugTime", "unknow");
		Map<String, String> map = new HashMap<String, String>();
		map.put("bugMsg", bugMsg);
		map.put("bugTime", bugTime);
		return map;
	}
	
}
