/*
 * Defines integer codes for game events, numbered consecutively from 100 (SDK login success) to
 * 107 (exit game), plus a separate code 21 for a failed abnormal-payment-order check, outside that
 * range.
 */
package com.zalrilin.qile.Constants;

public class ConstantGameHandler {

    /** 渠道SDK登录成功*/
    public static final int EVENT_SDK_LOGIN_SUCCESS = 100;
    /** 创角*/
    public static final int EVENT_CREATE_ROLE = 101;
    /** 登录游戏或切换服务器*/
    public static final int EVENT_ENTER_SERVER = 102;
    /** 角色升级*/
    public static final int EVENT_UPDATE_LEVEL = 103;
    /** 支付开始*/
    public static final int EVENT_PAY_OPEN = 104;
    /** 支付成功*/
    public static final int EVENT_PAY_SUCCESS = 105;
    /** 支付失败*/
    public static final int EVENT_PAY_FAIL = 106;
    /** 退出游戏*/
    public static final int EVENT_EXIT_GAME= 107;

    /** 异常支付订单判断失败*/
    public static final int PAY_CHECK_ERROR = 21;
}
