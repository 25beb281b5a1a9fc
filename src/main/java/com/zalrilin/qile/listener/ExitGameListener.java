/*
 * Callbacks reporting whether an exit request succeeded, was cancelled or failed.
 */
package com.zalrilin.qile.listener;

//退出游戏回调
public interface ExitGameListener {
    void exitSuccess();

    void exitCancel();

    void exitFail();
}
