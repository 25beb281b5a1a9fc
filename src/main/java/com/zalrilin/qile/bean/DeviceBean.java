/*
 * Reads device properties for reporting: Build constants, ANDROID_ID from system settings, and on
 * versions below Android 10 a MAC address taken from a network interface, with the fixed text
 * "unkown" returned for IMEI, phone number and IMSI. Every getter recomputes its value and
 * overwrites the matching field, so toString and createOnlyBuild report current readings. The
 * context, TelephonyManager and WifiInfo are static, so the most recently constructed instance
 * decides the context that all instances and the static getTelephonyManager use.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceBean implements Serializable{
	
	/**
	 * Shared by all instances and replaced by each constructor; getTelephonyManager needs at least
	 * one instance to have been created so this is set.
	 */
	private static Context mContext;
	public static TelephonyManager tm;
	public static WifiInfo wi;
	
	private static final long serialVersionUID = 1L;
	
	private String brand;//品牌
	private String device_id;//设备标识，唯一
	private String imei;//设备串码
	private String mac;//设备mac地址
	private String only_build;//md5描述串
	
	private String device;//设备驱动名
	private String device_version;//设备版本
	private String sdk_version;//sdk版本
	
	private String phone_model;//手机型号
	private String tel;//手机号码
	
	private String imsi;//移动用户识别码
	private String cpu;//CPU架构
	private String phone_prodect;//手机制造商
	private String display;//设备编号

	public DeviceBean(Context context) {
		super();
		mContext = context;
		// Refreshes the shared static wi with the current Wi-Fi connection info each time an
		// instance is built.
		wi = getWifiInfo();
	}

	/**
	 * 获取设备品牌：手机品牌
	 * */
	public String getBrand() {
		brand = Build.BRAND;
		return brand;
	}
	
	/**
	 * 获取设备标识：使用 ANDROID_ID
	 */
	public String getDevice_id() {
		// getMac and createOnlyBuild both build on this ANDROID_ID value.
		device_id =  Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
		return device_id;
	}
	
	/**
	 * 获取设备串码：固定返回 unkown
	 * */
	public String getImei() {
		imei="unkown";
		return imei;
	}
	
	/**
	 * 获取mac：取不到时返回默认mac地址 02:00:00:00:00:02 加上设备唯一编号
	 * */
	public String getMac() {
		// Fallback: the fixed placeholder address, "_" and the ANDROID_ID; it is returned on
		// Android 10 and above, when neither interface exists, on a SocketException, or when the
		// interface reports the placeholder itself.
		mac = "02:00:00:00:00:02"+"_"+getDevice_id();
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
			//小于Android 10.0版本，可以直接读取WIFI的 MAC地址
			StringBuffer buf = new StringBuffer();		
	        try {
	            // eth1 is tried first, and wlan0 only when eth1 is absent.
	            NetworkInterface nif = NetworkInterface.getByName("eth1");
	            if (nif == null){
	            	nif = NetworkInterface.getByName("wlan0");
	            }
	            if (nif == null){
	            	return mac;
	            }
	            byte[] hardwareAddress = nif.getHardwareAddress(); 	            
	            for (byte b : hardwareAddress) { 
	            	// Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x1A and
	            	// 0x2B give "1A:2B:".
	            	buf.append(String.format("%02X:", b));
	            }   
	            if (buf.length() > 0) { 
	            	// Removes the trailing colon, turning "1A:2B:" into "1A:2B"; an empty buffer
	            	// is left as it is.
	            	buf.deleteCharAt(buf.length() - 1); 
	            }
	            // An address equal to the placeholder is not adopted, so the fallback carrying the
	            // device id is kept.
	            if(!("02:00:00:00:00:02".equals(buf.toString()))){
	            	mac = buf.toString();
	            }
	        } catch (SocketException e) {
	            e.printStackTrace();
	        }
		}
        return mac;
	}
	
	/**
	 * 获取安卓设备唯一串码描述
	 * */
	public String getOnly_build() {
		only_build = createOnlyBuild();
		return only_build;
	}
	
	/**
	 * 获取设备驱动
	 * */
	public String getDevice() {
		device = Build.DEVICE;
		return device;
	}
	
	/**
	 * 获取设备版本
	 * */
	public String getDevice_version() {
		device_version = Build.VERSION.RELEASE;
		return device_version;
	}
	
	/**
	 * 获取sdk版本：sdk版本
	 * */
	public String getSdk_version() {
		sdk_version = String.valueOf(Build.VERSION.SDK_INT);
		return sdk_version;
	}
	
	/**
	 * 获取手机型号
	 * */
	public String getPhone_model() {
		phone_model = Build.MODEL;
		return phone_model;
	}
	
	/**
	 *  获取手机电话号码：固定返回 unkown
	 * */
	public String getTel() {
		tel = "unkown";		
		return tel;
	}
	
	/**
	 * 获取手机移动用户识别码：固定返回 unkown
	 * */
	public String getImsi() {
		imsi = "unkown";
		return imsi;
	}
	
	/**
	 * 获取CPU架构
	 */
	public String getCpu() {
		cpu = Build.CPU_ABI;
		return cpu;
	}
	
	/**
	 * 获取手机制造商
	 */
	public String getPhone_prodect() {
		phone_prodect = Build.PRODUCT;
		return phone_prodect;
	}
	
	/**
	 * 获取设备编号
	 */
	public String getDisplay() {
		display = Build.DISPLAY;
		return display;
	}
	
	/**
	 * 获取TelephonyManager
	 * */
	public static TelephonyManager getTelephonyManager(){
		return (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 获取WifiInfo  wifi/蓝牙/mac/ip 信息
	 * */
	public  WifiInfo getWifiInfo(){
		WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return wifiInfo;
	}
	
	/**
	 * 安卓设备唯一串码描述
	 * */
	public  String createOnlyBuild() {	
		// The hash input is "unkown" + MAC + ANDROID_ID; when the MAC is the fallback, the
		// ANDROID_ID appears twice in it.
		return MD5.getMD5(getImei()+getMac()+getDevice_id());
	}
	
	@Override
	public String toString() {
		// Calls every getter, so the MAC is read twice here: once directly and once inside
		// getOnly_build.
		return "DeviceBean : brand = " + getBrand()+
				" ,device_id = "  + getDevice_id() + 
				" ,imei = "  + getImei() +
				" ,mac = "  + getMac() +
				" ,only_build = "  + getOnly_build() +
				" ,device = "  + getDevice() +
				" ,device_version = "  + getDevice_version() +
				" ,sdk_version = "  + getSdk_version() + 
				" ,phone_model = " + getPhone_model()+
				" ,tel = "  + getTel() + 
				" ,imsi = "  + getImsi() + 
				" ,cpu = "  + getCpu() +
				" ,phone_prodect = "  + getPhone_prodect() + 
				" ,display = "  + getDisplay();
	}
}
