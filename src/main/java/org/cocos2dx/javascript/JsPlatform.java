/*
 * Static bridge between the Cocos2d-x JavaScript layer and the game activity. Calls coming from
 * script log the call and forward it to GameActivity, returning its values synchronously. Calls
 * going to script are posted to the GL thread and run an SDKMgr function through
 * Cocos2dxJavascriptJavaBridge.evalString. String arguments are escaped and wrapped in double
 * quotes so they form JS string literals.
 */
package org.cocos2dx.javascript;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsPlatform {
    private static final String TAG = "JsPlatform";
    /**
     * The field is set once, from GameActivity.gameActivity, when this class is initialized, and
     * nothing here refreshes it. That activity instance must therefore already be set before any
     * bridge method first touches the class.
     */
    public static GameActivity gameActivity = GameActivity.gameActivity;

    public static void gameInitSuccess() {
        LogUtil.i(TAG, "执行了 gameInitSuccess");
        gameActivity.gameInitSuccess();
    }

    /**
     * The boolean is returned straight to the JS caller on the calling thread, with no thread
     * switch.
     */
    public static boolean gameUseSDK() {
        LogUtil.i(TAG, "执行了 gameUseSDK");
        return gameActivity.gameUseSDK();
    }

    public static void gameLoginSDK() {
        LogUtil.i(TAG, "执行了 gameLoginSDK");
        gameActivity.gameLoginSDK();
    }

    public static void gameEnterServer(String data) {
        LogUtil.i(TAG, "执行了 gameEnterServer");
        gameActivity.gameEnterServer(data);
    }

    public static void gameRechargeGoods(String goods) {
        LogUtil.i(TAG, "执行了 gameRechargeGoods");
        gameActivity.gameRechargeGoods(goods);
    }

    public static void gameRechargeResultCallback(String dataStr) {
        LogUtil.i(TAG, "执行了 gameRechargeResultCallback");
        gameActivity.gameRechargeResultCallback(dataStr);
    }

    public static void gameLevelUp(int level) {
        LogUtil.i(TAG, "执行了 gameLevelUp");
        gameActivity.gameLevelUp(level);
    }

    /**
     * Both values are written to the log under the labels pid and nickName before being forwarded.
     */
    public static void gameUpdateNickName(String serverID, String userName) {
        LogUtil.i(TAG, "执行了 gameUpdateNickName, pid = " + serverID + " ,nickName = " + userName);
        gameActivity.gameUpdateNickName(serverID, userName);
    }

    public static void gameChangeAccount() {
        LogUtil.i(TAG, "执行了 gameChangeAccount");
        gameActivity.gameChangeAccount();
    }

    /**
     * The version code, name, game name and device string below are all plain synchronous
     * pass-throughs of the activity's answers.
     */
    public static int gamePackageVersionCode() {
        LogUtil.i(TAG, "执行了 gamePackageVersionCode");
        return gameActivity.gamePackageVersionCode();
    }

    public static String gamePackageVersionName() {
        LogUtil.i(TAG, "执行了 gamePackageVersionName");
        return gameActivity.gamePackageVersionName();
    }

    public static String gameName() {
        LogUtil.i(TAG, "执行了 gameName");
        return gameActivity.gameName();
    }

    public static String gameDevices() {
        LogUtil.i(TAG, "执行了 gameDevices");
        return gameActivity.gameDevices();
    }

    public static void gameControl(String json) {
        LogUtil.i(TAG, "执行了 gameControl");
        gameActivity.gameControl(json);
    }

    public static void gameUpdatePackage(String json) {
        LogUtil.i(TAG, "执行了 gameUpdatePackage");
        gameActivity.gameUpdatePackage(json);
    }

    public static void gameUserGameData(int type) {
        LogUtil.i(TAG, "执行了 gameUserGameData");
        gameActivity.gameUserGameData(type);
    }

    /**
     * 打开webView
     *
     * @param path   网址
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 底
     */
    public static void gameOpenWebView(String path, int left, int top, int right, int bottom) {
        // The four edge coordinates pass through unchanged, and the activity decides how they are
        // interpreted.
        gameActivity.gameOpenWebView(path, left, top, right, bottom);
    }

    /**
     * 关闭webView
     */
    public static void gameRemoveWebView() {
        gameActivity.gameRemoveWebView();
    }

    public static void gameKeyDownConsume(int keyCode) {
        gameActivity.gameKeyDownConsume(keyCode);
    }


    /**
     * 用户协议
     */
    public static void gameUserAgreement(int type) {
        gameActivity.gameUserAgreement(type);
    }

    /**
     * percent and newVersion are forwarded as given, with no range check here.
     */
    public static void gameResourcesUpdate(int percent, int newVersion) {
        gameActivity.gameResourcesUpdate(percent, newVersion);

    }

    public static void gameReturnLogin() {
        // evalString has to run on the GL thread, where the JS engine lives, so the script is
        // queued with runOnGLThread. This method returns before the script has run.
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameReturnLogin");
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.GameReturnLogin();");
            }
        });
    }

    /**
     * Every argument must be non-null, because the replace calls inside the Runnable would throw a
     * NullPointerException on the GL thread.
     */
    public static void gameSaveLoginInfo(final String sdkOpenID, final String sdkToken, final String sdkTimestamp, final String sdkExtra) {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameSaveLoginInfo(final String sdkOpenID, final String sdkToken, final String sdkTimestamp, final String sdkExtra)");
                // Backslashes are escaped before quotes; the reverse order would double the
                // backslashes just added. For example, a"b becomes "a\"b" and a\b becomes "a\\b".
                String sdkOpenIDStr = "\"" + sdkOpenID.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String sdkTokenStr = "\"" + sdkToken.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String sdkTimestampStr = "\"" + sdkTimestamp.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String sdkExtraStr = "\"" + sdkExtra.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";

                // The log line puts "***" where the token goes, so the real token is only sent to
                // the script and never written to the log.
                LogUtil.i(TAG, "执行了 SDKMgr.GameSaveLoginInfo(" + sdkOpenIDStr + "," + "\"***\"" + "," + sdkTimestampStr + "," + sdkExtraStr + ");");
                // The argument order is openID, token, timestamp, extra, and it must match the
                // parameter order of SDKMgr.GameSaveLoginInfo.
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.GameSaveLoginInfo(" + sdkOpenIDStr + "," + sdkTokenStr + "," + sdkTimestampStr + "," + sdkExtraStr + ");");
            }
        });
    }

    public static void gameAntiAddiction(final String useSDKCheckIDCard, final String birthday, final String sdkUid) {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameAntiAddiction(final String useSDKCheckIDCard, final String birthday, final String sdkUid)");
                // These three arguments use the same backslash-then-quote escaping, in the order
                // ID-card flag, birthday, uid.
                String useSDKCheckIDCardStr = "\"" + useSDKCheckIDCard.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String birthdayStr = "\"" + birthday.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String sdkUidStr = "\"" + sdkUid.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                LogUtil.i(TAG, "执行了 SDKMgr.GameAntiAddiction(" + useSDKCheckIDCardStr + "," + birthdayStr + "," + sdkUidStr + ");");
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.GameAntiAddiction(" + useSDKCheckIDCardStr + "," + birthdayStr + "," + sdkUidStr + ");");
            }
        });
    }

    /**
     * This takes no arguments, so it posts a fixed script string and needs no escaping.
     */
    public static void gameKeyDown() {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameKeyDown");
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.GameKeyDown();");
            }
        });
    }

    /**
     * This is queued on the GL thread like the other script calls, so the view request runs after
     * this method returns.
     */
    public static void gameShowUserAgreementView() {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameShowUserAgreementView");
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.GameShowUserAgreementView();");
            }
        });
    }

}
