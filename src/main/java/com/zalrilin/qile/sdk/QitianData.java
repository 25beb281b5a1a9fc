/*
 * Forwards game events (login, role creation, level-up and payment results) to the Operateed
 * calls, after init has read app_gid and app_qid from the game parameters. Each reporting method
 * first checks that both static ids are non-empty and otherwise only logs and returns, so init
 * must run, and find both ids, before any report has effect. Role and payment data arrive as bean
 * fields and are turned into the string and int arguments those calls take, always with
 * GameManager.gameActivity as the context.
 */
package com.zalrilin.qile.sdk;

import com.ledi.msa.MsaIdHelper;
import com.ledi.util.Operateed;
import com.qt.ld.LediDialogd;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

public class QitianData {
	private static final String TAG = "QitianData";
	/**
	 * Set only by init, so until init runs this stays null and every guard below returns early.
	 */
	public static String app_gid;
	public static String app_qid;
	
	/**
	 * 奇天初始化
	 */
	public static void init(){
		app_gid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_gid");
		app_qid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_qid");
		// With a missing id, MsaIdHelper init and the quick call are skipped as well, not just
		// logged.
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		
		// Runs before the quick call below, in the order written.
		MsaIdHelper.getInstance().init(GameManager.gameActivity);
		
		/**
		 * 快速初始化
		 */
		LediDialogd.quick(GameManager.gameActivity, app_gid, app_qid);
		LogUtil.i(TAG, "执行了奇天初始化quick: gid = " + app_gid + " ,qid = " + app_qid);
	}
	
	/**
	 * 奇天登录
	 */
	public static void login(String uid){
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		// 游戏登录
		Operateed.dologin(GameManager.gameActivity, uid, "");
		LogUtil.i(TAG, "执行了奇天登录成功dologin：UID = " + uid);
	}
	
	/**
	 * 创建角色
	 */
	public static void createRole(RoleBean roleBean){
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		// Numeric fields are passed on as strings by concatenation, so server_id 3 is sent as "3"
		// and role_lv 45 as "45".
		int server_id = roleBean.server_id;//区服ID
		String server_name = roleBean.server_name;//区服名称
		int level = roleBean.role_lv;//角色级别
		int vip_lv = roleBean.role_vip_lv;//VIP等级
		String role_id = roleBean.role_id;//角色ID
		String role_name = roleBean.role_name;//角色名称
		long role_CCtime = roleBean.role_create_time;//角色创建时间
		// 游戏进入游戏服创建角色
		Operateed.roleInfo1(GameManager.gameActivity, server_id+"", server_name, role_name, role_id, level+"", vip_lv+"", role_CCtime+"");
		LogUtil.i(TAG, "执行了奇天进入服务器roleInfo1");
	}
	
	/**
	 * 角色升级
	 */
	public static void updateLevel(RoleBean roleBean){
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		int server_id = roleBean.server_id;//区服ID
		String server_name = roleBean.server_name;//区服名称
		int level = roleBean.role_lv;//角色级别
		int vip_lv = roleBean.role_vip_lv;//VIP等级
		String role_id = roleBean.role_id;//角色ID
		String role_name = roleBean.role_name;//角色名称
		long role_CCtime = roleBean.role_create_time;//角色创建时间
		// 游戏进入游戏服角色升级
		Operateed.roleInfo1(GameManager.gameActivity, server_id+"", server_name, role_name, role_id, level+"", vip_lv+"", role_CCtime+"");
		LogUtil.i(TAG, "执行了奇天角色升级roleInfo1");
	}
	
	/**
	 * 支付成功
	 */
	public static void paySuccess(PayOrderBean payBean){
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		int server_id = payBean.server_id;//区服ID
		String server_name = payBean.server_name;//区服名称
		String role_id = payBean.role_id;//角色id
		String role_name = payBean.role_name;//角色名称
		String pay_order = payBean.pay_order;//订单号
		String order_type_desc = "元宝";//充值类型说明
		// get_goods must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException, which is not caught here, and nothing is reported.
		int order_type = Integer.parseInt(payBean.get_goods);//充值类型
		// store_price is read as whole units and multiplied by 100 into cents, so "6" becomes 600;
		// a value such as "6.00" throws, and values above 21474836 overflow int.
		int amount = Integer.parseInt(payBean.store_price)*100;//充值金额单位：分
		// The unconverted string goes along as the description, so "6" is sent both as 600 and as
		// "6".
		String amount_desc = payBean.store_price;//充值金额说明
		String props_info = payBean.pay_extra;//道具信息
		String pay_Status = "success";//支付结果
		// 上报支付结果
		Operateed.Payment(GameManager.gameActivity, server_id+"", server_name, role_name, role_id, pay_order, order_type_desc, order_type, amount, amount_desc, props_info, pay_Status);
		LogUtil.i(TAG, "执行了奇天支付成功Payment");
	}
	
	/**
	 * 支付失败
	 */
	public static void payFail(PayOrderBean payBean){
		if(IsEmpty.isEmpty(app_gid) || IsEmpty.isEmpty(app_qid)){
			LogUtil.i(TAG, "请检查奇天参数");
			return;
		}
		int server_id = payBean.server_id;//区服ID
		String server_name = payBean.server_name;//区服名称
		String role_id = payBean.role_id;//角色id
		String role_name = payBean.role_name;//角色名称
		String pay_order = payBean.pay_order;//订单号
		String order_type_desc = "元宝";//充值类型说明
		int order_type = Integer.parseInt(payBean.get_goods);//充值类型
		int amount = Integer.parseInt(payBean.store_price)*100;//充值金额单位：分
		String amount_desc = payBean.store_price;//充值金额说明
		String props_info = payBean.pay_extra;//道具信息
		// Apart from this status value, the method matches paySuccess, with the same parsing rules
		// for get_goods and store_price.
		String pay_Status = "fail";//支付结果
		// 上报支付结果
		Operateed.Payment(GameManager.gameActivity, server_id+"", server_name, role_name, role_id, pay_order, order_type_desc, order_type, amount, amount_desc, props_info, pay_Status);
		LogUtil.i(TAG, "执行了奇天支付成功Payment");
	}
}
