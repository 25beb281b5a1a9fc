/*
 * Collects the fields of an analytics request: the channel key from a string resource, the device
 * model, OS version, device id and MAC from a DeviceBean, and the installed version code from
 * PackageBean, while callers set the request type, latest version and message. Each computed
 * getter re-reads its source on every call and stores the result in its field, so a field only
 * holds whatever its getter last returned.
 */
package com.zalrilin.qile.bean;

import android.content.Context;

import com.zalrilin.qile.util.GetResource;

public class AnalysisBean {
	
	/**
	 * Static, so constructing any new AnalysisBean replaces the context that the getters of every
	 * instance use.
	 */
	public  static Context mContext;

	/**
	 * channel_key;type_id ;
	 * phone;system_version;device_id;mac;original_version;last_version ;message
	 * */
	private String channel_key; //游戏渠道
	
	private int type_id;//请求的接口类型
	
	private String phone;//手机型号
	
	private String system_version;//系统版本
	
	private String device_id;//设备id
	
	private String mac;//mac地址
	
	private String original_version;//游戏原本版本
	
	private String last_version;//游戏更新的最新版本
	
	private String message;//传过来的信息
	
	public DeviceBean deviceBean;

	public AnalysisBean(Context context) {
		super();
		mContext = context;
		// The DeviceBean shares the same context and supplies the phone model, system version,
		// device id and MAC getters below.
		deviceBean = new DeviceBean(mContext);
	}


	public String getChannel_key() {
		channel_key = GetResource.getResourceString(mContext, "game_channel");
		return channel_key;
	}
	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getPhone() {
		phone = deviceBean.getPhone_model();
		return phone;
	}

	public String getSystem_version() {
		system_version = deviceBean.getDevice_version();
		return system_version;
	}

	public String getDevice_id() {
		device_id = deviceBean.getDevice_id();
		return device_id;
	}

	public String getMac() {
		mac = deviceBean.getMac();
		return mac;
	}

	public String getOriginal_version() {
		// Appending "" turns the version code into text, so a version code of 12 is reported as
		// "12".
		original_version = PackageBean.getInstance(mContext).versionCode+"";
		return original_version;
	}

	public String getLast_version() {
		return last_version;
	}

	public void setLast_version(String last_version) {
		this.last_version = last_version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
