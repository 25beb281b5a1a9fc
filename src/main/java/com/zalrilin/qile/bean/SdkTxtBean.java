/*
 * Lazily created singleton for server settings: a master switch that starts false, a server name
 * and type, and two server lists that stay null until assigned, so readers must check them before
 * use.
 */
package com.zalrilin.qile.bean;

import java.util.ArrayList;

public class SdkTxtBean {
	
	private static SdkTxtBean sdkTxtBean = null;
	/**
	 * 总开关
	 */
	public boolean open;
	/**
	 * 服务器名字
	 */
	public String servers_name;
	/**
	 * 服务器的类型
	 */
	public String servers_type;
	
	
	public ArrayList<String> servers_python;
	public ArrayList<String> servers_php;
	
	private SdkTxtBean(){}
	
	public static SdkTxtBean getInstance() {
		if (sdkTxtBean == null) {
			synchronized (SdkTxtBean.class) {
				if (sdkTxtBean == null) {
					sdkTxtBean = new SdkTxtBean();
				}
			}
		}
		return sdkTxtBean;
	}
	
}
