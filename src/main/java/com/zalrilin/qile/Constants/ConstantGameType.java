package com.zalrilin.qile.Constants;

/**
 * 游戏类型
 */
public class ConstantGameType {

    /** 西游内地正式*/
    public static final String XIYOU = "xiyou";
    /** 武神内地正式*/
    public static final String TWZW = "twzw";

    /** 西游海外版后缀*/
    public static final String XIYOU_HAIWAI = "xiyou_haiwai";
    /** 武神韩国版后缀*/
    public static final String TWZW_HANGUO = "twzw_hanguo";

    /** 武神海外版后缀*/
    public static final String TWZW_HAIWAI = "twzw_haiwai";
    /** 武神测试版后缀*/
    public static final String TWZW_TEST = "twzw_test";
}
