/*
 * Holds integer codes for game data-analysis stages, from activation (1) through update, game
 * start and check to login start, success and failure (8); every value is distinct.
 */
package com.zalrilin.qile.Constants;

public class ConstantGameDataAnalysis {

    /** 升级开始*/
    public static final int UPDATE_START = 0x0002;
    /** 升级完成*/
    public static final int UPDATE_SUCCESS = 0x0003;
    /** 游戏开始*/
    public static final int GAME_START = 0x0004;
    /** 游戏校验*/
    public static final int GAME_CHECK = 0x0005;
    /** 登录开始*/
    public static final int LOGIN_START = 0x0006;
    /** 登录成功*/
    public static final int LOGIN_SUCCESS = 0x0007;
    /** 登录失败*/
    public static final int LOGIN_FAIL = 0x0008;
    /** 激活*/
    public static final int ACTIVATION = 0x0001;
}
