/*
 * One shared, lazily created record of the current role: channel and user, role identity, creation
 * time, level and VIP level, server, group name and gem count. Because there is only one instance,
 * values persist across role switches until a caller overwrites them.
 */
package com.zalrilin.qile.bean;

public class RoleBean{
	
	private static RoleBean roleBean = null;
	
	//6字段渠道标识，用户，角色，服务器
	public String channel_key = "";
	public String open_id = "";
	
	public String role_id = "";
	public String role_name = "";
	public long role_create_time = 0;
	public boolean role_new;
	/**
	 * Starts at level 1, while role_vip_lv and server_id start at 0 and role_new at false.
	 */
	public int role_lv = 1;
	public int role_vip_lv;
	
	public int server_id;
	public String server_name = "";
	
	//军团名字，宝石数
	public String army_group_name = "";
	public int own_gem = 0;	


	
	private RoleBean(){}
	
	public static RoleBean getInstance() {
		if (roleBean == null) {
			synchronized (RoleBean.class) {
				if (roleBean == null) {
					roleBean = new RoleBean();
				}
			}
		}
		return roleBean;
	}

	@Override
	public String toString() {
		return "RoleBean ： "
				+ "channel_key = " + channel_key 
				+ " ,open_id = " + open_id 
				+ " ,role_id = " + role_id
				+ " ,role_name = " + role_name
				+ " ,role_create_time = " + role_create_time
				+ " ,role_new = " + role_new
				+ " ,role_lv = " + role_lv
				+ " ,role_vip_lv = " + role_vip_lv
				+ " ,server_id = " + server_id
				+ " ,server_name = "+ server_name
				+ " ,army_group_name = "+ army_group_name
				+ " ,own_gem = "+ own_gem;
	}
	
}
