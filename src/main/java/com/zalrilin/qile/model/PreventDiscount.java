/*
 * Asks the server whether this device belongs to an existing user, so discounted logins can be
 * refused for new ones. Both check overloads store the context in a static and hand off to a
 * checkServer variant. On a pool thread, that variant fills PREVENT_DISCOUNT_URL with the
 * game_channel resource, the DeviceBean device id and a user type, sends a GET, and maps code 0 to
 * allow() and code 1 to prevent(). The overloads differ only in the user type: the game_userType
 * resource or the caller's compareUserType. Two private helpers write and read an integer type in
 * the prevent_discount_file preferences.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.PreventDiscountListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreventDiscount {
    private static final String TAG = "PreventDiscount";
    /**
     * Written by each check call and read later on the pool thread, so the latest call's context
     * is used.
     */
    private static Context mContext;

    /**
     * 防止用户享受折扣
     *
     * @param context
     * @param listener 检测是新用户  或 者 老用户
     */
    public static void check(Context context, PreventDiscountListener listener) {
        mContext = context;

        checkServer(listener);
    }

    /**
     * 防止用户享受折扣
     *
     * @param context
     * @param listener 检测是新用户  或 者 老用户
     */
    public static void check(Context context, String compareUserType, PreventDiscountListener listener) {
        mContext = context;

        checkServer(compareUserType, listener);
    }

    /**
     * 防止用户享受折扣， 新老用户检测
     */
    private static void checkServer(final PreventDiscountListener listener) {
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {

                // While PREVENT_DISCOUNT_URL is empty, as it is before HttpURL.initSdkTxt has run,
                // no request is made and neither callback fires.
                if (!IsEmpty.isEmpty(HttpURL.PREVENT_DISCOUNT_URL)) {
                    String game_channel = GetResource.getResourceString(mContext, "game_channel");
                    DeviceBean mDeviceBean = new DeviceBean(mContext);
                    // Fills channel_key, deviceid and user_type in order. Channel c1, device d9
                    // and type 2 give ...userDev2.php?channel_key=c1&deviceid=d9&user_type=2.
                    String url = String.format(HttpURL.PREVENT_DISCOUNT_URL,
                            game_channel,
                            mDeviceBean.getDevice_id(),
                            GetResource.getResourceString(mContext, "game_userType"));
                    HttpManager mHttpManager = new HttpManager(mContext);
                    // A blocking GET, which is why the work runs on a pool thread.
                    String result = mHttpManager.httpGET(url);
                    LogUtil.i(TAG, "是否旧用户 : " + result);

                    try {
                        // A response that does not parse as a JSON object with an integer code
                        // lands in the catch and is treated as prevent.
                        JSONObject json = new JSONObject(result);
                        int statusCode = json.getInt("code");
                        // Codes other than 0 and 1 call neither callback.
                        if (statusCode == 0) { //用户不是新用户，允许登录
                            listener.allow();
                        } else if (statusCode == 1) { //用户是新用户，不允许登录
                            listener.prevent();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.prevent();
                    }
                }
            }
        });
    }

    /**
     * 防止用户享受折扣， 新老用户检测
     */
    private static void checkServer(final String compareUserType, final PreventDiscountListener listener) {
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {

                // Identical to the variant above, except that user_type comes from
                // compareUserType.
                if (!IsEmpty.isEmpty(HttpURL.PREVENT_DISCOUNT_URL)) {
                    String game_channel = GetResource.getResourceString(mContext, "game_channel");
                    DeviceBean mDeviceBean = new DeviceBean(mContext);
                    String url = String.format(HttpURL.PREVENT_DISCOUNT_URL,
                            game_channel,
                            mDeviceBean.getDevice_id(),
                            compareUserType);
                    HttpManager mHttpManager = new HttpManager(mContext);
                    String result = mHttpManager.httpGET(url);
                    LogUtil.i(TAG, "是否旧用户 : " + result);

                    try {
                        JSONObject json = new JSONObject(result);
                        int statusCode = json.getInt("code");
                        if (statusCode == 0) { //用户不是新用户，允许登录
                            listener.allow();
                        } else if (statusCode == 1) { //用户是新用户，不允许登录
                            listener.prevent();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures count as prevent, as above.
                        listener.prevent();
                    }
                }
            }
        });
    }

    /**
     * 防止用户享受折扣， 存储
     */
    private static void setSharedPreferences(int type) {
        Map<String, String> map = new HashMap<>();
        // Stored as a string because the preferences map holds strings; getSharedPreferences
        // parses it back.
        map.put("type", type + "");
        SharedPreferencesUtil.setSharedPreferences(mContext, "prevent_discount_file", map);
    }

    /**
     * 防止用户享受折扣， 获取是否为旧用户
     */
    private static int getSharedPreferences() {
        Map<String, String> preferences = SharedPreferencesUtil.getSharedPreferences(mContext, "prevent_discount_file");
        // -1 means nothing is stored; otherwise the stored text is parsed, so "1" gives 1.
        int typ = -1;
        if (!preferences.isEmpty()) {
            typ = Integer.parseInt(preferences.get("type"));
        }

        return typ;
    }
}
