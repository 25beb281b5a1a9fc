/*
 * Sends an analytics report on the device and game version to a backend and saves the server's
 * reply code so that later runs stop sending. getInstance creates the shared instance once and, if
 * a positive code was saved earlier, sets saveAnalysis; after that, sendUserData only logs.
 * Otherwise sendUserData fills analysisBean and sends a GET on a thread-pool thread. The parsed
 * code and msg are kept in fields and are written to the "Analysis" preferences when no code is
 * stored.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.AnalysisBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    游戏信息分析模块
 */
public class UserDataAnalysis {

	private static UserDataAnalysis userDataAnalysis = null;
	private static Context mContext;
	/**
	 * Built in the constructor, after getInstance has set mContext.
	 */
	public AnalysisBean analysisBean = new AnalysisBean(mContext);
	public int code;
	public String msg;
	public static final String TAG = "UserDataAnalysis";
	private static boolean saveAnalysis;
	
	private UserDataAnalysis() {}
	
	public static UserDataAnalysis getInstance(Context context){
		mContext = context;
		if(userDataAnalysis == null){
			synchronized (UserDataAnalysis.class) {
				if(userDataAnalysis == null){
					userDataAnalysis = new UserDataAnalysis();
					int code = getSPFCode();
					// saveAnalysis is set only here, so a code saved during this run takes effect
					// only at the next process start.
					if(code > 0){
						saveAnalysis = true;
					}
				}
			}
		}
		return userDataAnalysis;
	}
	
	public void sendUserData(final int type_id , final String last_version,final String message){
		LogUtil.i(TAG, "执行sendUserData上传，type_id = " + type_id);
		if(!saveAnalysis){
			// code starts at 0; a reply of 2 or 3 stops further sends within this run, while other
			// codes allow repeats.
			if(code != 2 && code != 3){
				analysisBean.setType_id(type_id);
				analysisBean.setLast_version(last_version);
				analysisBean.setMessage(message);
				ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
					@Override
					public void run() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("channel_key", analysisBean.getChannel_key());
						map.put("type_id", type_id + "");
						map.put("phone", analysisBean.getPhone());
						map.put("system_version", analysisBean.getSystem_version());
						map.put("device_id", analysisBean.getDevice_id());
						map.put("mac", analysisBean.getMac());
						map.put("original_version", analysisBean.getOriginal_version());
						map.put("last_version", last_version);
						map.put("message", message);
						String path = HttpURL.USER_DATA_ANALYSIS + "?" + HttpManager.getParams(map);
						String json = new HttpManager(mContext).httpGET(path);
						LogUtil.i(TAG, "sendUserData result ： " + json);
						try {
							JSONObject obj = new JSONObject(json);
							code = obj.getInt("code");
							msg = obj.getString("msg");
							int SPFcode = getSPFCode();
							// Only the first saved code is kept: no entry or a stored 0 lets a
							// reply be written, so a reply code of 0 allows sends on later runs.
							if(SPFcode  == 0){
								setSPFCode(code,msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtil.i(TAG, "sendUserData result JSONException");
						}
					}
				});
			}else{
				LogUtil.i(TAG, "执行sendUserData激活信息已上传，不执行重复上传");
			}
		}else{
			LogUtil.i(TAG, "执行sendUserData已经保存了数据,不重复发送Analysis");
		}
	}
	
	
	private static int getSPFCode(){
		Map<String, String> SPF = SharedPreferencesUtil.getSharedPreferences(mContext, "Analysis");
		if(!SPF.isEmpty() && SPF.containsKey("code")){
			// A stored value that isn't an integer makes parseInt throw NumberFormatException,
			// which is not caught here.
			int code = Integer.parseInt(SPF.get("code"));
			return code;
		}
		return 0;
	}
	
	private static void setSPFCode(int code,String msg){
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code + "");
		map.put("msg", msg);
		SharedPreferencesUtil.setSharedPreferences(mContext, "Analysis", map);
	}
}
