/*
 * Runs the real-name check for a channel. realNameOpen fetches the channel's switch from
 * UPLOAD_USER_CONTROL on a pool thread and caches it in a static. uploadLogin posts oid, type and
 * di to UPLOAD_USER_LOGIN only when that cached switch is neither -1 nor 0. Every result goes to
 * the one static listener without a null check, so setRealNameListener must be called first.
 * Failures are reported as -1, or as a JSON string with code -1 and a msg.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.RealNameListener;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealName {
    private static RealNameListener realNameListener;
    /**
     * Only a parsed response changes this; an empty or unparsable response leaves the earlier
     * value.
     */
    private static int realNameOpen = -1; //防沉迷开启与否，-1 未初始化，0 关闭

    public static void setRealNameListener(RealNameListener realNameListener) {
        RealName.realNameListener = realNameListener;
    }

    /**
     * 检测该渠道是否开启防沉迷控制
     *
     * @param mContext
     * @param mChannel_key
     */
    public static void realNameOpen(final Context mContext, final String mChannel_key) {
        //渠道必传参数为空，返回错误信息
        if (IsEmpty.isEmpty(mChannel_key)) {
            // Reported at once on the caller's thread, while the results below arrive on a pool
            // thread.
            realNameListener.realNameOpenResult(-1);
            return;
        }

        //防止 cpu 耗时操作，异步处理
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Fills channel_id with the channel key, so key abc gives
                // ...real_name_verify_switch.php?channel_id=abc.
                String url = String.format(HttpURL.UPLOAD_USER_CONTROL,
                        mChannel_key);
                HttpManager mHttpManager = new HttpManager(mContext);
                String result = mHttpManager.httpGET(url);

                //返回空处理，返回错误信息
                if (IsEmpty.isEmpty(result)) {
                    realNameListener.realNameOpenResult(-1);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Cached before the callback so that uploadLogin can see it; any value
                        // other than -1 and 0 lets uploads proceed.
                        realNameOpen = json.getInt("realName");
                        realNameListener.realNameOpenResult(realNameOpen);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        realNameListener.realNameOpenResult(-1);
                    }
                }
            }
        });
    }

    public static void uploadLogin(final Context mContext, final String oid, final String type, final String di) {
        if (IsEmpty.isEmpty(oid)
                || IsEmpty.isEmpty(type)
                || IsEmpty.isEmpty(di)) {
            realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"params error\"}");
            return;
        }

        // The order is setRealNameListener, then realNameOpen, then waiting for
        // realNameOpenResult, then uploadLogin; called earlier, this returns init error.
        if (realNameOpen == -1) {
            realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"init error\"}");
            return;
        }

        if (realNameOpen == 0) {
            realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"control not open\"}");
            return;
        }

        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("oid", oid);
                params.put("type", type);
                params.put("di", di);
                // The three checked parameters are turned into the POST body by
                // HttpManager.getParams.
                String result = HttpManager.getParams(params);
                HttpManager mHttpManager = new HttpManager(mContext);
                String loginResult = mHttpManager.httpPost(HttpURL.UPLOAD_USER_LOGIN,
                        result,
                        "");

                //返回空处理，返回错误信息
                if (IsEmpty.isEmpty(loginResult)) {
                    realNameListener.uploadLoginResult("{\"code\":-1,\"msg\":\"result error\"}");
                } else {
                    realNameListener.uploadLoginResult(loginResult);
                }
            }
        });
    }
}
