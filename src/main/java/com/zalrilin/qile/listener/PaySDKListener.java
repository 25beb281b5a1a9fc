/*
 * Callbacks for a payment flow: opened, succeeded or failed.
 */
package com.zalrilin.qile.listener;

//支付回调：订单创建、支付成功、支付失败
public interface PaySDKListener {
    void paySDKOpen();

    void paySDKSuccess();

    void paySDKFail();
}
