package com.zalrilin.qile.listener;

//防止用户享受折扣
public interface PreventDiscountListener {
    //用户是新用户
    void prevent();

    //用户是老用户
    void allow();
}
