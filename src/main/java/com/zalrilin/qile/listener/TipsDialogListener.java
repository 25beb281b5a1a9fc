package com.zalrilin.qile.listener;

//Dialog 接口方法
public interface TipsDialogListener {
    /**
     * Called on a dialog click; CheckPreventDiscount then reports prevent.
     */
    void click();
}
