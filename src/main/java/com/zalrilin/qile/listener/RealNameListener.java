/*
 * Receives RealName's results: the switch value, and uploadLogin's response or error JSON.
 */
package com.zalrilin.qile.listener;

public interface RealNameListener {
    //接口返回结果，游戏根据返回执行的操作，-1 错误，0 防沉迷关闭，其他为服务端返回的开启类型
    public void realNameOpenResult(int realNameOpen);
    public void uploadLoginResult(String result);
}
