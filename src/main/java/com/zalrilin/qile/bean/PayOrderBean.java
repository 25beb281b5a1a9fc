/*
 * Plain, non-singleton holder for one payment order: channel and user, role and server, the
 * product bought and the order identifiers, plus a PaySDKListener reference. The public fields
 * start with defaults ("0" amounts and ids, "CNY" unit, -1 store type, empty strings, server_id
 * 0), so callers fill only what they have.
 */
package com.zalrilin.qile.bean;

import com.zalrilin.qile.listener.PaySDKListener;

public class PayOrderBean {
	
	/** "channel_key", "open_id", "role_id", "role_name", "server_id", "server_name"    6字段
			"store_price", "store_unit", "store_name", "store_id", "store_type",
			"get_goods", "extra_goods" 7字段
			"pay_order", "pay_extra", "sdk_order_id" 3字段*/
		
	//6字段渠道标识，用户，角色，服务器
	public String channel_key = "";
	public String open_id = "";
	public String role_id = "";
	public String role_name = "";
	public int server_id;
	public String server_name = "";
		
	//7字段商品，商品id，商品类型
	public String store_price = "0";
	public String store_unit = "CNY";
	public String store_name = "";
	public String store_id = "0";
	public int store_type = -1;
	public String get_goods = "0";
	public String extra_goods = "0";
		
	//3字段厂商订单
	public String pay_order = "";
	public String pay_extra= "";
	public String sdk_order_id = "";
	
	/**
	 * Left out of toString and stays null unless a caller assigns it.
	 */
	public PaySDKListener paySDKListener;
	
	

	@Override
	public String toString() {
		// Prints the sixteen data fields in declaration order, without the listener.
		return "PayOrderBean ： "
				+ "channel_key = " + channel_key 
				+ " ,open_id = " + open_id 
				+ " ,role_id = " + role_id
				+ " ,role_name = " + role_name
				+ " ,server_id = " + server_id 
				+ " ,server_name = "+ server_name
				+ " ,store_price = " + store_price 
				+ " ,store_unit = " + store_unit 
				+ " ,store_name = " + store_name 
				+ " ,store_id = " + store_id
				+ " ,store_type = " + store_type
				+ " ,get_goods = " + get_goods 
				+ " ,extra_goods = " + extra_goods
				+ " ,pay_order = " + pay_order
				+ " ,pay_extra = " + pay_extra
				+ " ,sdk_order_id = " + sdk_order_id;
	}

}
