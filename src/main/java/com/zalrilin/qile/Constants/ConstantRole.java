/*
 * Holds string keys naming channel, server, account, role and store-item fields; each constant's
 * value is spelled exactly like its own name, so a key written as a literal and one taken from
 * here match.
 */
package com.zalrilin.qile.Constants;

/**
 * All members are static final String constants; the class holds no state and defines no methods.
 */
public  class ConstantRole {

    /**
     * Key for the channel entry, set apart from the role, goods and store keys below.
     */
    public static final String CHANNEL_KEY = "CHANNEL_KEY";

    /** 角色所在服务器ID*/
    public static final String SERVER_ID = "SERVER_ID";
    /** 角色所在服务器名称*/
    public static final String SERVER_NAME = "SERVER_NAME";
    /** 角色ID*/
    public static final String ROLE_ID = "ROLE_ID";
    /** 用户账号ID*/
    public static final String OPEN_ID = "OPEN_ID";
    /** 角色名称*/
    public static final String ROLE_NAME = "ROLE_NAME";
    /** 角色等级*/
    public static final String ROLE_LV = "ROLE_LV";
    /** 角色创建时间*/
    public static final String ROLE_CREATE_TIME = "ROLE_CREATE_TIME";
    /** 角色VIP等级*/
    public static final String ROLE_VIP_LV = "ROLE_VIP_LV";

    /** 角色自有虚拟币*/
    public static final String OWN_GEM = "OWN_GEM";
    /** 角色军团名称*/
    public static final String ARMY_GROUP_NAME = "ARMY_GROUP_NAME";

    /** 获取虚拟币的方式*/
    public static final String GET_GOODS = "GET_GOODS";
    /** 商品名称*/
    public static final String STORE_NAME = "STORE_NAME";
    /** 商品ID*/
    public static final String STORE_ID = "STORE_ID";
    /** 商品单价*/
    public static final String STORE_PRICE = "STORE_PRICE";
    /** 商品类型*/
    public static final String STORE_TYPE = "STORE_TYPE";
    /** 商品货币单位*/
    public static final String STORE_UNIT = "STORE_UNIT";

    /** 扩展字段*/
    public static final String EXTRA_GOODS = "EXTRA_GOODS";

    /** 角色是否新增*/
    public static final String ROLE_NEW = "ROLE_NEW";
}
