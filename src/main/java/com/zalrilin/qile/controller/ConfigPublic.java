/*
 * Loads a properties file from the app's assets and exposes its entries through getParam, copying
 * five of them into public static fields. getSDKconfig parses the file, stores each key/value pair
 * as its own single-entry map in the static listConfig and then calls getDefaultConfig, which
 * reads the five fields through getParam. getParam loads "qile_public.properties" on its own when
 * nothing has been loaded yet, so the fields can be filled without an explicit load.
 */
package com.zalrilin.qile.controller;

import android.content.Context;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConfigPublic{

	private static final String TAG = "ConfigPublic";
	private static Context mContext;

	public static String app_logo_style; //闪屏logo样式
	public static String app_dataeye_key; //dataeye key
	public static String app_dataeye_Sign; //dataeye sign
	public static String app_bugly_id;
	public static String app_bugly_channel;
	
	public static List<Map<String,String>> listConfig;
	
	private static ConfigPublic sdkConfig = null; 

	private ConfigPublic() {
		
	}
	
	/**
	 * Every call replaces the stored context, even when the instance already exists.
	 */
	public static ConfigPublic getInstance(Context context){
		ConfigPublic.mContext = context;
		if (sdkConfig == null) {
			synchronized (PackageBean.class) {
				if (sdkConfig == null) {  
					sdkConfig = new ConfigPublic();
				}
			}	
		}
		return sdkConfig; 
	}
	
	public void getSDKconfig(String sdkTxtName){
		InputStream in = null;
		try {
			in = new BufferedInputStream(mContext.getAssets().open(sdkTxtName));
			Properties properties = new Properties();
			properties.load(in);
			Iterator<Map.Entry<Object, Object>> its = properties.entrySet().iterator();		
			// A new list replaces any earlier one only after load succeeds, so loading another
			// file discards the previous entries.
			listConfig = new ArrayList<Map<String,String>>();
			while (its.hasNext()) {
				Map.Entry<Object, Object> entry = its.next();
				String key = (String) entry.getKey();
				String value = properties.getProperty(key, "");
				// Properties.load(InputStream) decodes bytes as ISO-8859-1; turning the text back
				// into those bytes and decoding them as UTF-8 restores values that were written in
				// UTF-8.
				value = new String(value.getBytes("ISO-8859-1"), "utf-8");
				Map<String, String> map = new HashMap<String, String>();
				map.put(key, value);
				listConfig.add(map);
				LogUtil.i(TAG, "读取配置文件数据:"+key+"="+value);
			}
			// listConfig already holds the entries here, so the getParam calls inside do not start
			// another load.
			getDefaultConfig();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "读取配置文件数据异常 : "+sdkTxtName);
			// On failure listConfig keeps its earlier value (null on a first load) and
			// getDefaultConfig is skipped.
			MakeText.toast(mContext, GetResource.getResourceString(mContext, "check_config_error"));
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void getDefaultConfig() {

		app_logo_style = getParam("app_logo_style");
		app_dataeye_Sign = getParam("app_dataeye_Sign");
		app_dataeye_key = getParam("app_dataeye_key");
		app_bugly_id = getParam("app_bugly_id");
		app_bugly_channel = getParam("app_bugly_channel");
		
	}
	
	
	/**
	 * @Description : 读取本地配置参数
	 * @param strName
	 * @return
	 */	
	public String getParam(String strName){
		String value = "";
		// Lazy load; if it fails the list stays null, so each later call retries the load and
		// returns "".
		if(listConfig == null){
			ConfigPublic.getInstance(mContext).getSDKconfig("qile_public.properties");
		}
		if(listConfig != null){
			// Linear scan of the single-entry maps: the first map holding the key wins, and a
			// missing key leaves "".
			for(int i = 0;i<listConfig.size();i++){
				if(listConfig.get(i).containsKey(strName)){
					value = listConfig.get(i).get(strName);
					LogUtil.i(TAG, "sdk param : "+strName+" = "+value);
					break;
				}
			}
		}
		LogUtil.i(TAG, "getParam读取配置参数 ："+strName+" = "+value);
		return value;
	}

}
