/*
 * Reports device activation, login and server entry to a backend over HTTP, with each request on a
 * cached thread-pool thread. On its first call, getInstance creates one shared instance and reads
 * the device identifiers and channel into static fields through init; later calls only replace the
 * stored Context. Activation and server entry are sent once, and this is remembered through
 * SharedPreferences flags. Login is sent on every call that has a non-empty openId.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

public class UploadUserData {
	
	private static final String TAG = "UploadUserData";
	private static UploadUserData uploadUserData = null;
	public static Context mContext;
	private static String imei,device_id,mac,channel;

	private UploadUserData() {}
	
	public static UploadUserData getInstance(Context context){
		mContext = context;
		if(uploadUserData == null){
			synchronized (UploadUserData.class) {
				if(uploadUserData == null){
					uploadUserData = new UploadUserData();
					// Runs only when the instance is created, so the identifiers read here are
					// reused for the rest of the process.
					init();
				}
			}
		}
		return uploadUserData;
	}
	
	public static void init(){
		DeviceBean deviceBean = new DeviceBean(mContext);
		imei = deviceBean.getImei();
		device_id = deviceBean.getDevice_id();
		mac = deviceBean.getMac();
		channel = GetResource.getResourceString(mContext, "game_channel");
		LogUtil.i(TAG, "上传用户数据imei = " + imei + " ,device_id = " + device_id + " ,mac = " + mac +" ,channel = " + channel);
	}
	
	public void firstEnter(){
		if(!getFirstEnterPreferences()){
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					// With an empty URL template nothing is sent and the flag stays unset, so the
					// next call tries again.
					if(!IsEmpty.isEmpty(HttpURL.UPLOAD_USER_DATE)){
						// Fills the template's placeholders in the order channel, imei, device_id,
						// mac, then an empty openId for activation.
						String url = String.format(HttpURL.UPLOAD_USER_DATE, channel,imei,device_id,mac,"");
						String result = new HttpManager(mContext).httpGET(url);
						LogUtil.i(TAG, "上传激活结果 : " + result);
						// Set after the GET returns, whatever its result.
						setFirstEnterPreferences();
					}
				}
			});	
		}
	}
	
	public void loginSuccess(final String openId){
		if(!IsEmpty.isEmpty(openId)){
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					if(!IsEmpty.isEmpty(HttpURL.UPLOAD_USER_DATE)){
						String url = String.format(HttpURL.UPLOAD_USER_DATE, channel,imei,device_id,mac,openId);
						String result = new HttpManager(mContext).httpGET(url);
						LogUtil.i(TAG, "上传登录结果 : " + result);
					}
				}
			});	
		}
	}
	
	public void createRole(String roleID , String serverID){
		
	}
	
	public void openGame(){
		
	}
	
	public void openPay(){
		
	}
	
	public void paySuccess(){
	}
	
	public void extra(){
		
	}
	
	public void enterServer(final String roleID , final String serverID){
		if(!(IsEmpty.isEmpty(roleID) || IsEmpty.isEmpty(serverID))){
			if(getEnterServerPreferences(roleID, serverID)){
				LogUtil.i(TAG, "已经上传设备角色服务器，不用重复上传 ");
			}else{
				ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
					@Override
					public void run() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("pid", roleID);
						map.put("server_id", serverID);
						map.put("deviceid", device_id);
						String params = HttpManager.getParams(map);
						LogUtil.i(TAG, "上传params = " + params);
						String result = new HttpManager(mContext).httpPost(HttpURL.UPLOAD_USER_SERVER, params, "");
						LogUtil.i(TAG, "enterServer上传pid = " + roleID + " ,server_id = " + serverID + " ,deviceid = " + device_id + " ,上传结果 = " + result);
						// Marks the pair as sent after the POST whatever the result, so the same
						// pair is not uploaded again.
						setEnterServerPreferences(roleID ,serverID);
					}
				});	
			}
		}else {
			LogUtil.i(TAG, "上传设备角色服务器为空 ");
		}
	}
	
	public void setFirstEnterPreferences() {
		SharedPreferences.Editor editor = mContext.getSharedPreferences("firstEnter", Context.MODE_PRIVATE).edit();
		editor.putBoolean("firstEnter", true);
		// commit writes synchronously; in firstEnter this runs on the worker thread.
		editor.commit();
	}
	
	public boolean getFirstEnterPreferences() {
		SharedPreferences preferences = mContext.getSharedPreferences("firstEnter", Context.MODE_PRIVATE);
		return preferences.getBoolean("firstEnter", false);
	}
	
	public void setEnterServerPreferences(String userId, String serverId) {
		// The preferences file is named by joining the two IDs, so role 12 on server 3 and role 1
		// on server 23 both use file 123 and share one flag.
		SharedPreferences.Editor editor = mContext.getSharedPreferences(userId + serverId, Context.MODE_PRIVATE).edit();
		editor.putBoolean("isUpload", true);
		editor.commit();
	}
	
	public boolean getEnterServerPreferences(String userId, String serverId) {
		SharedPreferences preferences = mContext.getSharedPreferences(userId + serverId, Context.MODE_PRIVATE);
		return preferences.getBoolean("isUpload", false);
	}
	
}
