/*
 * Callbacks for the outcome of SDK initialisation, success or failure.
 */
package com.zalrilin.qile.listener;

//SDK初始化回调
public interface InitListener {
    void initSuccess();

    void initFail();
}
