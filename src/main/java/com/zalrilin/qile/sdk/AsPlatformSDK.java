/*
 * Base Android bridge between the game's JavaScript layer and several analytics, crash-report and
 * real-name services; subclasses are meant to supply the channel's own login, pay and exit flows.
 * Game calls arrive as JSON strings and fill the shared RoleBean and RolePayBean objects and the
 * static login fields. Events are posted through a Handler as integer codes and handed to
 * uploadGameData, which fans each code out to the services that init found configured. Login,
 * server entry, level-up, payment and exit each go through that same path, so init must run first
 * or the service gates stay empty. Every method reads its context from GameActivity.gameActivity,
 * which must already be set.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.bean.RolePayBean;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.listener.RealNameListener;
import com.zalrilin.qile.model.RealName;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.model.UserDataAnalysis;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ScreenUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.view.LoadWebView;
import com.youdian.data.YDChannel;
import com.youdian.data.YDDataHelper;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete channel SDKs extend this class and override the empty hooks such as paySDK,
 * gameLoginSDK(LoginSDKListener) and exitGame; the base versions here do nothing, so their
 * listeners never fire unless a subclass calls them.
 */
public abstract class AsPlatformSDK implements IPlatformSDK {
    private static final String TAG = "AsPlatformSDK";

    /**
     * These static login fields are shared by every instance; gameSaveLoginInfo sets them,
     * gameReturnLogin blanks them, and the pay path may fill sdk_openID and game_openID from the
     * order payload when they are still empty.
     */
    public static String sdk_openID = ""; //以sdkuid为准，第三方用于统计
    public static String game_openID = ""; //以gameuid为准，用于服务器匹配账号
    public static String sdk_token = ""; //登录的token
    public static String sdk_timestamp = ""; //登录的时间戳
    public static String sdk_login_extra = ""; //登录附加信息

    /**
     * Set to true by gameEnterServer and cleared by login, logout and gameUseSDK; youdianUpload
     * sends nothing while it is false, and the code-100 YD login report is skipped while it is
     * true.
     */
    public boolean isEnterServer; //是否已进入服务器
    /**
     * Created lazily by gameOpenWebView and set back to null by gameRemoveWebView;
     * dispatchKeyEvent uses a null check on it to decide who gets key events.
     */
    public LoadWebView loadWebView;
    /**
     * Stays 0 until gameResourcesUpdate runs, so until then sendUserData reports the installed
     * package version.
     */
    public static int resourcesUpdateVersionCode;

    /**
     * Read from ConfigPublic in init; all three must be non-empty, or every YDDataHelper call in
     * this class is skipped.
     */
    public static String app_yd_appId;
    public static String app_yd_openKey;
    public static String app_yd_channelId;

    /**
     * Both must be non-empty for any QitianData call to be made.
     */
    public static String app_gid;
    public static String app_qid;//接入QiTian渠道的分配ID

    //角色信息
    public static RoleBean roleBean = RoleBean.getInstance();
    //支付信息
    public static RolePayBean rolePayBean = RolePayBean.getInstance();


    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so each
     * handleMessage case runs on that thread even when a pay or exit callback posts from
     * elsewhere.
     */
    Handler handler = new Handler() {  //需要访问 Activity 里面的相关的对象，此处使用 Handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 21 shows the same pay-check toast that gameRechargeGoods shows directly; it
                // is used when the mismatch is found or JSON parsing fails.
                case 21:
                    MakeText.toast(GameActivity.gameActivity,GetResource.getResourceString(GameActivity.gameActivity,"qile_pay_check_error"));
                    break;

                case 103://游戏过程中-升级时
                    uploadGameData(103,null);
                    break;

                case 102://选择服进加入游戏时
                    uploadGameData(102,null);
                    break;

                case 101://玩家第一次创建角色昵称时
                    uploadGameData(101,null);
                    break;

                case 100://玩法登录游戏成功后
                    uploadGameData(100,null);
                    break;

                case 104://支付订单创建
                    // For codes 104 to 106, msg.obj must hold the PayOrderBean that
                    // gameRechargeGoods built for this order; the cast fails for any other type.
                    PayOrderBean payOrderBeannone = (PayOrderBean)msg.obj;
                    uploadGameData(104,payOrderBeannone);
                    break;

                case 105://支付成功
                    PayOrderBean payOrderBeanSuccess = (PayOrderBean)msg.obj;
                    uploadGameData(105,payOrderBeanSuccess);
                    break;

                case 106://支付失败
                    PayOrderBean payOrderBeanFail = (PayOrderBean)msg.obj;
                    uploadGameData(106,payOrderBeanFail);
                    break;

                case 107://登出服
                    uploadGameData(107,null);
                    break;

            }
        }
    };

    @Override
    public void init(InitListener initListener) {
        //dataeye数据统计
        if(!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)){
            LogUtil.i(TAG,"执行dataeye初始化" + "app_dataeye_key = " + ConfigPublic.app_dataeye_key + " ,app_dataeye_Sign = " + ConfigPublic.app_dataeye_Sign);
            DCTrackingAgent.initWithAppIdAndChannelId(GameActivity.gameActivity,ConfigPublic.app_dataeye_key,ConfigPublic.app_dataeye_Sign);
        }

        //bugly错误日志上报
        if(!IsEmpty.isEmpty(ConfigPublic.app_bugly_id) && !IsEmpty.isEmpty(ConfigPublic.app_bugly_channel)){
            LogUtil.i(TAG,"执行bugly初始化");
            //腾讯bugly集成
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GameActivity.gameActivity);
            strategy.setAppChannel(ConfigPublic.app_bugly_channel);
            CrashReport.initCrashReport(GameActivity.gameActivity.getApplicationContext(), ConfigPublic.app_bugly_id, false,strategy);//初始化SDK
        }

        //优点SDK初始化
        app_yd_appId = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_appId");
        app_yd_openKey = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_openKey");
        app_yd_channelId = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_channelId");
        LogUtil.i(TAG,"优点统计" + "app_yd_appId = " + app_yd_appId + " ,app_yd_openKey = " + app_yd_openKey + " ,app_yd_channelId = " + app_yd_channelId );
        if(!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)){

            // YDChannel.valueOf throws IllegalArgumentException for a name that has no matching
            // constant, so the enum overload is used only after a name match; any other channel
            // string goes through the String overload.
            if(isContainYDChannel(app_yd_channelId)){
                YDDataHelper.init(GameActivity.gameActivity.getApplicationContext(), app_yd_appId, app_yd_openKey, YDChannel.valueOf(app_yd_channelId));
            }else {
                YDDataHelper.init(GameActivity.gameActivity.getApplicationContext(), app_yd_appId, app_yd_openKey, app_yd_channelId);
            }

            // The activation event is reported on every init call, once the YD SDK has been
            // initialised.
            YDDataHelper.onEventActive();
            LogUtil.i(TAG,"优点初始化及上报激活" );
        }

        //QiTian渠道接入
        app_gid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_gid");
        app_qid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_qid");
        if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
            QitianData.init();//SDK初始化
        }

        //实名认证SDK初始化
        RealName.realNameOpen(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity,"game_channel"));
        RealName.setRealNameListener(new RealNameListener() {
            @Override
            public void realNameOpenResult(int result) {

            }

            @Override
            public void uploadLoginResult(String verifyresult) {

            }

        });
    }

    /**
     * Compares against each constant's exact name(), so the match is case-sensitive, and a null
     * channel gives false.
     */
    private boolean isContainYDChannel(String channel) {
        // 遍历所有枚举类型
        for (YDChannel c : YDChannel.values()) {
            if (c.name().equals(channel)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void paySDK(PayOrderBean payOrderBean,PaySDKListener paySDKListener) {
        LogUtil.i(TAG,"执行了 paySDK" + ", payOrderBean = " + payOrderBean.toString());

    }

    /**
     * Central dispatcher for event codes 100 to 107; object must be a PayOrderBean for codes 104
     * to 106 and is ignored otherwise. Codes not listed fall through and do nothing.
     */
    public void uploadGameData(int code,Object object){
        LogUtil.i(TAG,"执行了 uploadGameData,type = " + code);
        switch (code){
            case 100://玩法登录游戏成功后。统一上报logUserSession与slog日志
                // Code 100 is posted by gameSaveLoginInfo once a non-empty id is saved, so the
                // login report and the Bugly user id follow each new login.
                if(!IsEmpty.isEmpty(sdk_openID)){
                    UploadUserData.getInstance(GameActivity.gameActivity).loginSuccess(sdk_openID);
                    if( !IsEmpty.isEmpty(ConfigPublic.app_bugly_id) && !IsEmpty.isEmpty(ConfigPublic.app_bugly_channel)){
                        CrashReport.setUserId(sdk_openID);
                    }
                }

                // A YD register is reported the first time an id is seen on this device and a
                // login after that; e.g. id "u1" is registered and stored on first login, and the
                // next login of "u1" finds it in yd_user and reports a login instead.
                if (!IsEmpty.isEmpty(sdk_openID) && !isEnterServer && !IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    if(getYDUser(sdk_openID)){
                        YDDataHelper.onEventLogin(sdk_openID);
                        LogUtil.i(TAG,"优点上报登录" + "sdkOpenid = " + sdk_openID );
                    }else {
                        YDDataHelper.onEventRegister(sdk_openID);
                        // Stores the id only after the register event has been sent, so a register
                        // that throws leaves the id unrecorded.
                        setYDUser(sdk_openID);
                        LogUtil.i(TAG,"优点上报注册" + "sdkOpenid = " + sdk_openID );
                    }
                }

                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)){
                    QitianData.login(sdk_openID);//Qitian上报登录
                }


                if(!IsEmpty.isEmpty(sdk_openID)){
                    // The real-name login record carries the device id; code 107 sends the
                    // matching "logout" record for the same id.
                    RealName.uploadLogin(GameActivity.gameActivity,sdk_openID,"login",new DeviceBean(GameActivity.gameActivity).getDevice_id());
                }

                break;
            case 101://玩家第一次创建角色昵称时
                youdianUpload("createRole");
                break;

            case 102://选择服进加入游戏时
                // server_id is an int and is turned into a String here; role_id is sent as stored.
                UploadUserData.getInstance(GameActivity.gameActivity).enterServer(roleBean.role_id, roleBean.server_id+"");
                // youdianUpload needs isEnterServer to be true; it is, because code 102 is sent
                // from gameEnterServer or after a nickname change.
                youdianUpload("enterServer");
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)){
                    QitianData.createRole(roleBean);//Qitian上报角色创建
                }

                break;
            case 103://玩法游戏过程中-升级时
                youdianUpload("levelUp");
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)){
                    QitianData.updateLevel(roleBean);//Qitian上报角色升级
                }

                break;
            case 104://生成支付订单上报
                PayOrderBean payOrderBeannone = (PayOrderBean) object;
                if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    // store_price must be a whole-number string: "6" becomes 600, which is the
                    // price times 100; a value such as "6.5" makes parseInt throw
                    // NumberFormatException, and nothing in this method catches it.
                    YDDataHelper.onEventPaySubmit(sdk_openID,payOrderBeannone.pay_order,Integer.parseInt(payOrderBeannone.store_price)*100);
                    LogUtil.i(TAG,"优点上报提交支付订单" + "sdk_openID= " + sdk_openID +" ,m_order = " + payOrderBeannone.pay_order+" ,money = " + Integer.parseInt(payOrderBeannone.store_price)*100  );
                }

                break;
            case 105://支付成功上报
                PayOrderBean payOrderBeanSuccess = (PayOrderBean) object;

                if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    // Uses the same ×100 conversion as the order-submit report, so YD gets one
                    // unit for both events.
                    YDDataHelper.onEventPurchase(sdk_openID,payOrderBeanSuccess.pay_order,Integer.parseInt(payOrderBeanSuccess.store_price)*100);
                    LogUtil.i(TAG,"优点上报支付成功" + "sdk_openID = " + sdk_openID+" ,m_order = " + payOrderBeanSuccess.pay_order+" ,money = " + Integer.parseInt(payOrderBeanSuccess.store_price)*100 );
                }

                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.paySuccess(payOrderBeanSuccess);//Qitian上报支付成功
                }
                break;
            case 106://支付失败上报
                // A failed payment is reported only to QitianData; no YD event exists for it here.
                PayOrderBean payOrderBeanFail = (PayOrderBean) object;

                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.payFail(payOrderBeanFail);//Qitian上报支付失败
                }
                break;
            case 107://登出服
                // youdianUpload sends nothing once isEnterServer is false, so exiting after a
                // return to login reports only the real-name logout.
                youdianUpload("exitServer");
                if(!IsEmpty.isEmpty(sdk_openID)){
                    RealName.uploadLogin(GameActivity.gameActivity,sdk_openID,"logout",new DeviceBean(GameActivity.gameActivity).getDevice_id());
                }
                break;

        }
    }

    //优点是否上报过登录
    private Boolean getYDUser(String sdkOpenId){
        // Returns true only if the stored yd_user map has the id as a key; a null map counts as
        // not seen.
        Map<String, String> mapString = SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity, "yd_user");
        if(mapString != null && mapString.containsKey(sdkOpenId)){
            return true;
        }
        return false;
    }

    private void setYDUser(String sdkOpenId){
        // Passes a one-entry map whose key and value are both the id; getYDUser checks only the
        // key.
        Map<String, String> map = new HashMap<>();
        map.put(sdkOpenId,sdkOpenId);
        SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity, "yd_user",map);
    }

    private void youdianUpload(String eventIdentifier) {
        // Skips when any of the three YD params is empty or the player has not entered a server,
        // so no role update is sent before gameEnterServer.
        if (IsEmpty.isEmpty(app_yd_appId) || IsEmpty.isEmpty(app_yd_openKey) || IsEmpty.isEmpty(app_yd_channelId)) {
            return;
        }

        if (!isEnterServer) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", eventIdentifier);
            properties.put("zoneid", roleBean.server_id);
            properties.put("zonename", roleBean.server_name);
            properties.put("roleid", roleBean.role_id);
            properties.put("rolename", roleBean.role_name);
            //未使用的字段以 0 或“无”占位
            properties.put("professionid", "0");
            properties.put("profession", "无");
            properties.put("gender", "无");
            properties.put("professionroleid", 0);
            properties.put("professionrolename", "无");
            properties.put("rolelevel", roleBean.role_lv);
            properties.put("power", 0);
            properties.put("vip", roleBean.role_vip_lv);
            properties.put("rolecreatetime", roleBean.role_create_time);
            properties.put("balanceid", 0);
            properties.put("balancename", "无");
            properties.put("balancenum", 0);
            properties.put("partyid", 0);
            properties.put("partyname", "无");
            properties.put("partyroleid", 0);
            properties.put("partyrolename", "无");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        YDDataHelper.onEventUpdateRole(sdk_openID, properties.toString());
        LogUtil.i(TAG, "执行了优点youdianUpload, type = " + eventIdentifier);
    }

    //获得支付订单
    public PayOrderBean getPayOrderBean(){
        // Copies the pay fields into a new object, so the order handed to the pay listener is not
        // changed by a later gameRechargeGoods call that rewrites the shared rolePayBean.
        PayOrderBean payOrderBean = new PayOrderBean();
        payOrderBean.channel_key = rolePayBean.channel_key;
        payOrderBean.open_id = rolePayBean.open_id;
        payOrderBean.role_id = rolePayBean.role_id;
        payOrderBean.role_name = rolePayBean.role_name;
        payOrderBean.server_id = rolePayBean.server_id;
        payOrderBean.server_name = rolePayBean.server_name;
        payOrderBean.store_price = rolePayBean.store_price;
        payOrderBean.store_unit = rolePayBean.store_unit;
        payOrderBean.store_name = rolePayBean.store_name;
        payOrderBean.store_id = rolePayBean.store_id;
        payOrderBean.store_type = rolePayBean.store_type;
        payOrderBean.get_goods = rolePayBean.get_goods;
        payOrderBean.extra_goods = rolePayBean.extra_goods;
        return payOrderBean;
    }

    //统计数据上报，Sdk屏弊，统一在此判断
    @Override
    public void sendUserData(int reportTypeStatus,String failedCode){
        // isSendUserData returns false in this class, so nothing is sent unless a subclass
        // overrides it; when it does, the larger version code is reported, e.g. resource version
        // 12 and package version 10 send "12".
        if(isSendUserData()){
            if(resourcesUpdateVersionCode > PackageBean.getInstance(GameActivity.gameActivity).getVersionCode()){
                UserDataAnalysis.getInstance(GameActivity.gameActivity).sendUserData(reportTypeStatus,resourcesUpdateVersionCode + "",failedCode);
            }else {
                UserDataAnalysis.getInstance(GameActivity.gameActivity).sendUserData(reportTypeStatus,PackageBean.getInstance(GameActivity.gameActivity).getVersionCode() + "",failedCode);
            }
        }
    }

    //判断是否过审
    public boolean isSendUserData(){
        // Subclasses return true to turn on the sendUserData reports.
        return false;
    }

    @Override
    public boolean gameUseSDK() {
        // Besides reporting that the game uses an SDK login, this clears isEnterServer every time
        // it is called, including from the conditions in gameEnterServer and gameRechargeGoods.
        isEnterServer = false;
        return true;
    }

    @Override
    public void gameLoginSDK(LoginSDKListener loginSDKListener) {

    }

    @Override
    public void gameLoginSDK() {
        isEnterServer = false;
        sendUserData(6,"");

        gameLoginSDK(new LoginSDKListener() {
            @Override
            public void loginSuccess(String failedCode) {
                AsPlatformSDK.this.sendUserData(7,failedCode);
            }

            @Override
            public void loginCancel() {

            }

            @Override
            public void loginFail(String failedCode) {
                AsPlatformSDK.this.sendUserData(8,failedCode);
            }
        });
    }

    @Override
    public void gameEnterServer(String gameRoleParams) {

        // Set before parsing, so it stays true even if the JSON is malformed and the catch block
        // runs.
        isEnterServer = true;

        try {

            LogUtil.i(TAG,"执行了 gameEnterServer gameRoleParams : " + gameRoleParams);
            JSONObject roleData = new JSONObject(gameRoleParams);
            // Each key is optional, and a missing key leaves the shared roleBean value from an
            // earlier call; numeric fields are read as strings and parsed, so a non-numeric value
            // throws NumberFormatException, which the JSONException handler does not catch.
            if (roleData.has("CHANNEL_KEY")) {//多渠道key
                roleBean.channel_key = roleData.getString("CHANNEL_KEY");
            }
            if (roleData.has("OPEN_ID")) {
                roleBean.open_id = roleData.getString("OPEN_ID");
            }

            if (roleData.has("ROLE_ID")) {
                roleBean.role_id = roleData.getString("ROLE_ID");
            }

            if (roleData.has("ROLE_NAME")) {
                roleBean.role_name = roleData.getString("ROLE_NAME");
            }

            if (roleData.has("ROLE_CREATE_TIME")) {
                roleBean.role_create_time = Long.parseLong(roleData.getString("ROLE_CREATE_TIME"));
            }

            if (roleData.has("ROLE_NEW")) {
                // Only the exact string "1" marks a new role; any other value sets role_new to
                // false, and gameUpdateNickName checks this flag.
                roleBean.role_new = "1".equals(roleData.getString("ROLE_NEW"));
            }

            if (roleData.has("ROLE_LV")) {
                roleBean.role_lv = Integer.parseInt(roleData.getString("ROLE_LV"));
            }

            if (roleData.has("ROLE_VIP_LV")) {
                roleBean.role_vip_lv = Integer.parseInt(roleData.getString("ROLE_VIP_LV"));
            }

            if (roleData.has("SERVER_ID")) {
                roleBean.server_id = Integer.parseInt(roleData.getString("SERVER_ID"));
            }

            if (roleData.has("SERVER_NAME")) {
                roleBean.server_name = roleData.getString("SERVER_NAME");
            }

            if (roleData.has("ARMY_GROUP_NAME")) {
                roleBean.army_group_name = roleData.getString("ARMY_GROUP_NAME");
            }
            if (roleData.has("OWN_GEM")) { //角色现有钻石
                roleBean.own_gem = Integer.parseInt(roleData.getString("OWN_GEM"));
            }

            //先判断再赋值
            if(IsEmpty.isEmpty(sdk_openID) && !gameUseSDK()){
                sdk_openID = roleBean.open_id;
            }

            //给game_openid赋值
            game_openID = roleBean.open_id;

            // The enter-server event is posted only once a role name is known; a new role without
            // a name reaches code 102 later through gameUpdateNickName.
            if (!IsEmpty.isEmpty(roleBean.role_name)) {
                handler.sendEmptyMessage(102);
            }

            LogUtil.i(TAG,roleBean.toString());

        }catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG,"进入服务器异常gameEnterServer error");
        }


    }

    @Override
    public void gameRechargeGoods(String gamePayParams) {

        try {

            LogUtil.i(TAG,"执行了 gameRechargeGoods gamePayParams : " + gamePayParams);
            JSONObject payData = new JSONObject(gamePayParams);

            // As in gameEnterServer, every key is optional and a missing key keeps the previous
            // value held in the shared rolePayBean.
            if (payData.has("CHANNEL_KEY")) {//多渠道key
                rolePayBean.channel_key = payData.getString("CHANNEL_KEY");
            }
            if (payData.has("OPEN_ID")) {
                rolePayBean.open_id = payData.getString("OPEN_ID");
            }

            if (payData.has("ROLE_ID")) {
                rolePayBean.role_id = payData.getString("ROLE_ID");
            }

            if (payData.has("ROLE_NAME")) {
                rolePayBean.role_name = payData.getString("ROLE_NAME");
            }

            if (payData.has("ROLE_LV")) {
                rolePayBean.role_lv = Integer.parseInt(payData.getString("ROLE_LV"));
            }
            if (payData.has("ROLE_VIP_LV")) {
                rolePayBean.role_vip_lv = Integer.parseInt(payData.getString("ROLE_VIP_LV"));
            }

            if (payData.has("SERVER_ID")) {
                rolePayBean.server_id = Integer.parseInt(payData.getString("SERVER_ID"));
            }

            if (payData.has("SERVER_NAME")) {
                rolePayBean.server_name = payData.getString("SERVER_NAME");
            }

            if (payData.has("OWN_GEM")) {//角色已有钻石
                rolePayBean.own_gem = Integer.parseInt(payData.getString("OWN_GEM"));
            }

            if (payData.has("STORE_PRICE")) {
                rolePayBean.store_price = payData.getString("STORE_PRICE");
            }

            if (payData.has("STORE_UNIT")) {//商品基准虚拟货币单位,货币单位(人民币元-RMB/美元-USD)
                rolePayBean.store_unit = payData.getString("STORE_UNIT");
            }

            if (payData.has("STORE_NAME")) {
                rolePayBean.store_name = payData.getString("STORE_NAME");
                //商城道具的名称
            }

            if (payData.has("STORE_ID")) {
                rolePayBean.store_id = payData.getString("STORE_ID");
                //商城道具的ID
            }

            if (payData.has("STORE_TYPE")) {//商品类型
                rolePayBean.store_type = Integer.parseInt(payData.getString("STORE_TYPE"));
            }

            if (payData.has("GET_GOODS")) {
                rolePayBean.get_goods = payData.getString("GET_GOODS");
            }

            if (payData.has("EXTRA_GOODS")) {
                rolePayBean.extra_goods = payData.getString("EXTRA_GOODS");
            }

            LogUtil.i(TAG,rolePayBean.toString());

            // When neither a login id nor a payload open_id exists, the pay request stops here
            // with a toast and no order is built.
            if(IsEmpty.isEmpty(sdk_openID) && IsEmpty.isEmpty(rolePayBean.open_id)){

                MakeText.toast(GameActivity.gameActivity,GetResource.getResourceString(GameActivity.gameActivity,"qile_pay_check_error"));
                return;
            }

            // When there was no SDK login, the payload open_id fills both ids so that the
            // containment check below compares it with itself and passes.
            if(IsEmpty.isEmpty(sdk_openID)){
                sdk_openID = rolePayBean.open_id;
                game_openID = rolePayBean.open_id;
            }

            LogUtil.i(TAG,"支付sdk_openID = " + sdk_openID);
            LogUtil.i(TAG,"支付game_openID = " + game_openID);

            // This is a substring test: open_id "abc_123" passes for sdk_openID "123", while "abc"
            // fails and shows the pay-check toast through code 21.
            if(!rolePayBean.open_id.contains(sdk_openID) && gameUseSDK()){
                handler.sendEmptyMessage(21);
                return;
            }

            //获得订单数据
            final PayOrderBean payOrderBean = getPayOrderBean();

            // Each pay callback posts the same order object with its code, so created, success and
            // failed reports all run on the handler thread in the order the callbacks arrive.
            paySDK(payOrderBean, new PaySDKListener() {
                @Override
                public void paySDKOpen() {//订单创建成功之后

                    Message paySDKOpen = new Message();
                    paySDKOpen.obj = payOrderBean;
                    paySDKOpen.what = 104;
                    handler.sendMessage(paySDKOpen);

                }

                @Override
                public void paySDKSuccess() {

                    Message paySDKSuccess = new Message();
                    paySDKSuccess.obj = payOrderBean;
                    paySDKSuccess.what = 105;
                    handler.sendMessage(paySDKSuccess);

                }

                @Override
                public void paySDKFail() {
                    Message paySDKFail = new Message();
                    paySDKFail.obj = payOrderBean;
                    paySDKFail.what = 106;
                    handler.sendMessage(paySDKFail);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG,"支付异常 gameRechargeGoods error");
            // A malformed pay payload shows the same pay-check toast as an id mismatch.
            handler.sendEmptyMessage(21);
        }

    }

    @Override
    public void gameLevelUp(int role_lv) {
        // A level of 0 is stored as 1; any other value, including a negative one, is stored
        // unchanged.
        roleBean.role_lv = role_lv == 0 ? 1 : role_lv;
        uploadGameData(103,null);
    }

    @Override
    public void gameUpdateNickName(String katacana, String role_name) {
        roleBean.role_name = role_name;
        // For a new role both messages are queued, createRole (101) and then enterServer (102),
        // and the handler runs them in that order.
        if (roleBean.role_new) {
            handler.sendEmptyMessage(101);
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void gameUserAgreement(int type) {

    }

    @Override
    public void gameUserGameData(int type) {

    }

    @Override
    public void gameChangeAccount() {
        // Switching accounts takes the same path as returning to login, which clears every stored
        // login field.
        gameReturnLogin();
    }

    @Override
    public void gameInitSuccess() {

    }

    @Override
    public int gamePackageVersionCode() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionCode();
    }

    @Override
    public String gamePackageVersionName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionName();
    }

    @Override
    public String gameName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getApkName();
    }

    @Override
    public String gameDevices() {

        // Stays empty if building the JSON throws, so callers can get "" back instead of device
        // data.
        String deviceInfo = "";

        DeviceBean deviceBean = new DeviceBean(GameActivity.gameActivity);
        LogUtil.i(TAG,"设备信息：" + deviceBean.toString());

        String mac = deviceBean.getMac();
        String deviceId = deviceBean.getDevice_id();
        // The network value is stored as the int returned by NetworkState, with no mapping to a
        // name.
        int net = NetworkState.getNetWorkState(GameActivity.gameActivity); //获取当前网络状态
        String manufacturer = deviceBean.getBrand();
        String model = deviceBean.getPhone_model();
        String system_version = deviceBean.getDevice_version();

        try {
            JSONObject deviceData = new JSONObject();
            deviceData.put("MAC", mac);
            deviceData.put("DEVICE_ID", deviceId);
            deviceData.put("NETWORK", net);
            deviceData.put("PHONE_BRAND", manufacturer);
            deviceData.put("PHONE_MODEL", model);
            deviceData.put("PHONE_SYSTEM_VERSION", system_version);

            deviceInfo = deviceData.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG,"执行了gameDevices ： " + deviceInfo);

        // Each device query also sends report code 5, the same code that a finished resource
        // update sends.
        sendUserData(5,"");
        return deviceInfo;
    }


    @Override
    public void gameControl(String gameControlParam) { //游戏控制
        try {
            // All three keys are required, since getString throws when one is missing; fields set
            // before the missing key remain on the shared GameControlBean.
            JSONObject gameControlData = new JSONObject(gameControlParam);
            GameControlBean gameControlBean = GameControlBean.getInstance();
            gameControlBean.gameChannel = gameControlData.getString("CHANNEL_KEY");
            gameControlBean.gameVersion = gameControlData.getString("GAME_VERSION");
            gameControlBean.gameServer = gameControlData.getString("SERVER_IP");

        }catch (JSONException e){
            e.printStackTrace();
            LogUtil.i(TAG,"获取gameControl error");
        }

    }

    @Override
    public void gameUpdatePackage(String versionJson) {
        // An empty version string skips the update check and no UpdateManger is created.
        if (IsEmpty.isEmpty(versionJson)) {
            return;
        }
        UpdateManger updateManger = new UpdateManger(GameManager.gameActivity);
        updateManger.updatePackage(versionJson);
    }

    /**
     *
     * @param url    加载链接
     * @param x      加载 X 轴 位置
     * @param y      加载 Y 轴 位置
     * @param width  加载 webview 的宽
     * @param height 加载 webview 的高
     */
    @Override
    public void gameOpenWebView(String url, int x, int y, int width, int height) {
        // An existing web view is reused, so a second open call loads into the same instance and
        // not a new one.
        if (loadWebView == null) {
            loadWebView = new LoadWebView(GameActivity.gameActivity);
        }

        // Coordinates are in a 640-unit-high design space and are scaled by the screen height;
        // e.g. a height of 1080 gives a scale of 1.6875, so x = 100 becomes 168 after the int
        // cast.
        float scale = (float) (ScreenUtil.getInstance(GameActivity.gameActivity).getScreenDisplayHeight() / 640.0);

        int locationX = (int) (x * scale);
        int locationY = (int) (y * scale);
        int locationW = (int) (width * scale);
        int locationH = (int) (height * scale);

        LogUtil.i(TAG, "执行了 gameOpenWebView，当前屏幕中 ,locationX = " + locationX + " ,locationY = " + locationY + " ,width = " + locationW + " ,height = " + locationH);

        loadWebView.loadWebView(url,locationX,locationY,locationW,locationH);
    }

    @Override
    public void gameRemoveWebView() {
        if (loadWebView != null) {
            loadWebView.cleanWebView();
            // Clearing the reference makes the next open build a fresh LoadWebView and sends key
            // events back to the game.
            loadWebView = null;
        }
    }


    //消费游戏回退键, 1消费，否则游戏可以退出
    @Override
    public void gameKeyDownConsume(final int back) {
        // Only 1 means the game used the back key; any other value starts the channel's exit flow,
        // and a successful exit posts code 107.
        if(back == 1){
            LogUtil.i(TAG,"执行了返回键消耗了");
        }else{
            LogUtil.i(TAG,"执行了返回键没有消耗");

            exitGame(new ExitGameListener() {
                @Override
                public void exitSuccess() {//退出成功
                    handler.sendEmptyMessage(107);
                }

                @Override
                public void exitCancel() {//取消退出

                }

                @Override
                public void exitFail() {//退出失败

                }
            });
        }

    }

    /**
     * Does nothing in this class, so code 107 is never posted from gameKeyDownConsume unless a
     * subclass calls the listener.
     */
    @Override
    public void exitGame(ExitGameListener listener) {

    }

    @Override
    public void gameResourcesUpdate(int versionCode, int status) {
        // Stored before the status check, so any status, including ones that report nothing, still
        // changes the version that sendUserData reports.
        resourcesUpdateVersionCode = versionCode;
        // Status 1 reports code 2, status 2 reports codes 3, 4 and 5 in that order, and any other
        // status reports nothing.
        if (status == 1) { //更新开始
            sendUserData(2,"");
        } else if (status == 2) { //更新成功
            sendUserData(3,"");
            sendUserData(4,"");
            sendUserData(5,"");
        }
    }

    @Override
    public void gameShowUserAgreementView() { //显示用户协议界面
        LogUtil.i(TAG,"执行了 gameShowUserAgreementView");
        JsPlatform.gameShowUserAgreementView();
    }

    /**
     * 清空登录信息并同步给游戏，已进入服务器时返回登录界面
     */
    @Override
    public void gameReturnLogin() {
        LogUtil.i(TAG,"执行了 gameReturnLogin，isEnterServer = " + isEnterServer);

        // Clears all five static login fields and pushes the empty values to the game, so a saved
        // login is dropped on the JS side too.
        sdk_openID = "";
        game_openID = "";
        sdk_token = "";
        sdk_timestamp = "";
        sdk_login_extra = "";
        //数据更改反馈及保存
        JsPlatform.gameSaveLoginInfo(sdk_openID,sdk_token,sdk_timestamp,sdk_login_extra);

        //已进入服务器时，通知游戏返回登录
        if( isEnterServer ){
            JsPlatform.gameReturnLogin();
            isEnterServer = false;
        }

    }

    @Override
    public void gameRechargeResultCallback(String orderId) {
    }


    @Override
    public void gameSaveLoginInfo(String sdkOpenID, String sdkToken, String sdkTimestamp, String sdkExtra) {
        LogUtil.i(TAG,"登录sdkOpenID = " + sdkOpenID + " ,sdkTimestamp = " + sdkTimestamp + " ,sdkExtra = " + sdkExtra);
        LogUtil.i(TAG,"执行了gameSaveLoginInfo，isEnterServer = " + isEnterServer);

        // The new values are stored before the game is notified, so code running during the JS
        // calls below sees the new login.
        sdk_openID = sdkOpenID;
        sdk_token = sdkToken;
        sdk_timestamp = sdkTimestamp;
        sdk_login_extra = sdkExtra;

        //已进入服务器时，通知游戏返回登录
        if( isEnterServer ){
            JsPlatform.gameReturnLogin();
            isEnterServer = false;
        }

        //数据更改反馈及保存
        JsPlatform.gameSaveLoginInfo(sdkOpenID,sdkToken,sdkTimestamp,sdkExtra);

        // Code 100 is posted only for a non-empty id, so saving a blank login triggers no login
        // reports.
        if(!IsEmpty.isEmpty(sdkOpenID)){
            handler.sendEmptyMessage(100);
        }

    }

    @Override
    public void gameAntiAddiction(String useSDKCheckIDCard, String birthday, String sdkUid) {
        LogUtil.i(TAG,"执行了 gameAntiAddiction，useSDKCheckIDCard = " + useSDKCheckIDCard+" ,birthday = " + birthday +" ,sdkUid = " + sdkUid );
        JsPlatform.gameAntiAddiction(useSDKCheckIDCard,birthday,sdkUid);
    }

    @Override
    public void gameKeyDown() {
        LogUtil.i(TAG,"执行了 gameKeyDown");
        JsPlatform.gameKeyDown();
    }


    //-------------------------------------------------------生命周期----------------------------------------------------------------------------------------------------------------------------------------


    /**
     * 生命周期
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     *
     * @param requestCode get Activity intentCode
     * @param resultCode get Activity resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * 生命周期
     */
    @Override
    public void onStart() {

    }

    // 生命周期
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    // 生命周期
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 生命周期
     */
    @Override
    public void onRestart() {

    }

    /**
     * 生命周期
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Report code 1 marks activity creation; it is subject to the same isSendUserData gate as
        // every other sendUserData call.
        sendUserData(1,"");
    }

    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        //Dataeye数据统计
        if(!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)){
            DCTrackingAgent.resume(GameActivity.gameActivity);
        }
    }


    //生命周期
    @Override
    public void onPause() {
        //Dataeye数据统计
        if(!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)){
            DCTrackingAgent.pause(GameActivity.gameActivity);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void finish() {

    }

    /**
     * 生命周期
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyCode) {

        // While a web view is open, key events go only to it and its onKeyDown result is returned;
        // otherwise each event passed here, whatever its key or action, calls gameKeyDown, and
        // false is returned.
        if (loadWebView != null) {
            return loadWebView.onKeyDown(keyCode.getKeyCode(), keyCode);
        }else {
            gameKeyDown();
        }
        return false;
    }

    @Override
    public boolean showPermissionsView() {
        // Always true in this class; subclasses may return false instead.
        return true;
    }


}
