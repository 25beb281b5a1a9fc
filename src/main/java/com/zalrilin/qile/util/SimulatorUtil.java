/*
 * Guesses whether the app runs on an emulator from build properties, sensors, the CPU description
 * and whether a dial screen resolves. isSimulator combines the light-sensor, build-property and
 * CPU tests, any of which marks an emulator unless isSignPhone vouches for the device.
 * isAndroidEmulator and notHasBlueTooth are separate tests that isSimulator does not call, and
 * each result is logged.
 */
package com.zalrilin.qile.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorUtil {

	private static final String TAG = "SimulatorUtil";
	
	/**
	 * 获取设备是否是模拟器
	 * @return
	 */
    public static final boolean isAndroidEmulator() {
    	Log.d("SimulatorUtil", "model=" + Build.MODEL);
        Log.d("SimulatorUtil", "product=" + Build.PRODUCT);
        String product = Build.PRODUCT;
        boolean isEmulator = false;
        if (product != null) {
			// Matches the exact product "sdk" or any product containing "_sdk" or "sdk_".
			if (product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_")) {
				isEmulator = true;
			}
		}
		Log.d("SimulatorUtil", "isEmulator=" + isEmulator);
		LogUtil.i(TAG, "当前设备是否模拟器，isEmulator = " + isEmulator);
        return isEmulator;
    }

    /**
	 * 识别设备是否是模拟器
	 * @param context
	 * @return
	 */
	public static boolean isSimulator(Context context){
		// This starting value is always replaced by one of the two branches.
		boolean value = true;
		// 具有以下几种特征，基本可以判定为虚拟机
		// 1. 没有光感
		// 2. 有模拟器特征
		// 3. CPU为intel或amd
		if((notHasLightSensorManager(context)|| isFeatures() || checkIsNotRealPhone()) && !isSignPhone(context)){
			value = true;
			LogUtil.i(TAG, "当前设备是模拟器");
		}else{
			value = false;
			LogUtil.i(TAG, "当前设备不是模拟器");
		}
		return value;
	}
	
	/**
	 * 判断是否是某些特殊手机，
	 * 对华为、荣耀手机做特殊处理，验证手机是否可以拨号
	 * */
	public static boolean isSignPhone(Context ctx){
		// Only devices whose BRAND matches one of these two names, ignoring case, get the dial
		// check; all others return false, leaving the other tests decisive.
		if(Build.BRAND.equalsIgnoreCase("HUAWEI") 
		|| Build.BRAND.equalsIgnoreCase("HONOR")   //华为
		   ){
			return callPhone(ctx);
		}
		return false;
	}
	
	//判断是否能打电话 
	public static boolean callPhone(Context ctx){
		// The intent is only resolved, never started, so no dialer opens; the result is true when
		// an installed activity handles ACTION_DIAL for a tel: URI.
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:123456"));  
		intent.setAction(Intent.ACTION_DIAL); 

		boolean isIntentSafe = intent.resolveActivity(ctx.getPackageManager()) != null;
		return isIntentSafe;
	}
	
	/**
	 * 没有蓝牙
	 * @return
	 */
	public static boolean notHasBlueTooth(){
        // A null adapter and an empty adapter name both count as having no Bluetooth.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null) {  
        	// Device does not support Bluetooth  
        	return true;
        }else{
        	String name = bluetoothAdapter.getName();
            if(TextUtils.isEmpty(name)) {  
            	return true;
            }else{
            	return false;
            }
        }
	}
	
	/**
	 * 没有光感控制器
	 * @param context
	 * @return
	 */
	public static Boolean notHasLightSensorManager(Context context){
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Returns a boxed Boolean, which is unboxed inside the condition in isSimulator.
        Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor8) {
            return true ; 
        } else {
            return false;
        }
	}
	
	/**
	 * 是否有模拟器特征
	 * @return
	 */
	public static boolean isFeatures(){
        // The "vbox" and "test-keys" checks ignore case, while the startsWith checks and the
        // model, manufacturer and product checks are case-sensitive.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
	}
	
	/**
	 * 验证CPU
	 * @return
	 */
	public static boolean checkIsNotRealPhone() {
		String cpuInfo = readCpuInfo();
		// cpuInfo is already lower-cased, so either vendor name matches in any case; an empty
		// string from a failed read gives false.
		if ((cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
			return true;
		}
		return false;
	}
	
	public static String readCpuInfo() {
		String result = "";
		try {
			// Runs cat as a separate process and reads its standard output as UTF-8.
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			ProcessBuilder cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			StringBuffer sb = new StringBuffer();
			String str;
			BufferedReader br = new BufferedReader(new InputStreamReader(
					process.getInputStream(), "utf-8"));
			while ((str = br.readLine()) != null) {
				// Lines are joined with no separator, so a match can span a line break.
				sb.append(str);
			}
			br.close();
			result = sb.toString().toLowerCase();
		} catch (IOException ex) {
		}
		return result;
	}
	
}
