/*
 * Fetches push content from a URL made of the push base address and the "game_userType" resource,
 * parses the reply as a JSON array and shows a notification from its first element. An empty title
 * or content shows the default notification instead, an empty array shows nothing, and a parse
 * error or missing key is printed and also shows nothing. Two private helpers store and read a
 * title and content in the "alarm" preferences.
 */
package com.zalrilin.qile.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushContent{
	
	private static final String TAG = "PushContent";
	
	/**
	 * push插件展示推送信息
	 * 
	 * @param context
	 */
	public static void getPushContent(Context context) {
		
		String linkHtml = getPushURL(context);
		String pushInfo = new HttpManager(context).httpGET(linkHtml);
		try {
			JSONArray json1 = new JSONArray(pushInfo);
			if(json1.length() > 0){
			// Only element 0 is used; any later elements are ignored.
			JSONObject json2 = json1.getJSONObject(0);
				String title = json2.getString("title").trim();
				String content = json2.getString("content").trim();
				
				if(IsEmpty.isEmpty(title) || IsEmpty.isEmpty(content)){
					PushNotificationView.defaultPushNotification(context);
				}else{
					// The title fills two of the text arguments, the content the third.
					PushNotificationView.showNotification(context, title, title, content);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * 设置preferences里推送的信息
	 * 
	 * @param context
	 * @param title
	 * @param content
	 */
	private static void setAlarmPreferences(Context context, String title, String content) {
		SharedPreferences sp = context.getSharedPreferences("alarm", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("title", title);
		editor.putString("content", content);
		editor.commit();
	}
	
	
	/**
	 * 读取preferences里推送的信息
	 * 
	 * @param context
	 * @param flag
	 * @return
	 */
	private static String getAlarmPreferences(Context context, String flag) {
		String result = "";
		SharedPreferences sp = context.getSharedPreferences("alarm", 0);
		// Returns "" when the key has never been stored.
		result = sp.getString(flag, "");
		return result;
	}
	
	/**
	 * 获取推送url
	 * */
	public static String getPushURL(Context context){
		// The resource string is appended directly to PUSH_URL with no separator added.
		String link = HttpURL.PUSH_URL + GetResource.getResourceString(context, "game_userType");
		LogUtil.i(TAG,"推送link = "+ link);
		return link;
	}
	
}
