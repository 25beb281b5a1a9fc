/*
 * Cocos2d-x host activity that calls the overridable SDKInit hook right after the base onCreate.
 * It lets init run the engine's init only on the first call; the cocos2dxInit flag is protected,
 * so subclasses can read it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主 Activity：onCreate 后调用 SDKInit，init() 只启动一次引擎
 */
public class AppActivity extends Cocos2dxActivity {

    protected boolean cocos2dxInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInit();
    }

    /**
     * 平台 SDK 初始化入口，由子类实现
     */
    public void SDKInit() {
    }

    @Override
    public void init() {
        if (cocos2dxInit) {
            return;
        }
        cocos2dxInit = true;
        super.init();
    }
}
