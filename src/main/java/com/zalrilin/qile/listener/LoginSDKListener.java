/*
 * Callbacks for the game's login outcome: success with a result string, failure with a message, or
 * cancellation.
 */
package com.zalrilin.qile.listener;

public interface LoginSDKListener {
    //游戏登录、注册成功方法
    public void loginSuccess(String result);

    //游戏登录失败方法
    public void loginFail(String msg);

    //游戏取消登录方法
    public void loginCancel();

}
