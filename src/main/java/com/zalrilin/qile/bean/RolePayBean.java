/*
 * Single shared record that puts role fields and purchase fields together in one object. Unlike
 * PayOrderBean it has no sdk_order_id and no listener, and as a singleton it keeps the previous
 * purchase's values until a caller overwrites them.
 */
package com.zalrilin.qile.bean;

public class RolePayBean{
	
	private static RolePayBean rolePayBean = null;
	
	//6字段渠道标识，用户，角色，服务器
	public String channel_key = "";
	public String open_id = "";
	
	public String role_id = "";
	public String role_name = "";
	public long role_create_time = 0;
	public boolean role_new;
	public int role_vip_lv;
	/**
	 * Starts at 1, like RoleBean's role_lv; role_vip_lv and server_id start at 0.
	 */
	public int role_lv = 1;
	
	public int server_id;
	public String server_name = "";
	
	//宝石数
	public int own_gem = 0;
	
	//7字段商品，商品id，商品类型
	public String store_price = "0";
	public String store_unit = "CNY";
	public String store_name = "";
	public String store_id = "0";
	public int store_type = -1;
	public String get_goods = "0";
	public String extra_goods = "0";
	
	//2字段订单
	public String pay_order = "";
	public String pay_extra= "";

	
	private RolePayBean(){}
	
	/**
	 * Null check, class lock and second check together ensure only one instance is ever created.
	 */
	public static RolePayBean getInstance() {
		if (rolePayBean == null) {
			synchronized (RolePayBean.class) {
				if (rolePayBean == null) {
					rolePayBean = new RolePayBean();
				}
			}
		}
		return rolePayBean;
	}

	@Override
	public String toString() {
		// Prints role_lv before role_vip_lv, the reverse of their declaration order.
		return "RolePayBean ： "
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
				+ " ,own_gem = "+ own_gem
				+ " ,store_price = " + store_price 
				+ " ,store_unit = " + store_unit 
				+ " ,store_name = " + store_name 
				+ " ,store_id = " + store_id
				+ " ,store_type = " + store_type
				+ " ,get_goods = " + get_goods 
				+ " ,extra_goods = " + extra_goods
				+ " ,pay_order = " + pay_order
				+ " ,pay_extra = " + pay_extra;
	}
	
}
