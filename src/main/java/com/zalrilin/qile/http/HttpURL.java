/*
 * Holds the SDK's server base addresses, and the endpoint URLs built from them, as mutable statics
 * that other classes read. initSdkTxt parses the asset sdk.txt as a JSON array. For each entry
 * whose open flag is true, it stores the entry in the SdkTxtBean singleton, takes the first PHP
 * and first Python address as defaults, builds the endpoints and starts checkBaseUrl. checkBaseUrl
 * runs on a pool thread, probes the candidate addresses in list order and switches to the first
 * one that answers, rebuilding the affected endpoints. Templates with %s slots are filled with
 * String.format by callers such as PreventDiscount and RealName.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.content.res.AssetManager;

import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpURL {
    private static final String TAG = "HttpURL";

    /**
     * Base address for every PHP endpoint. It is set from sdk.txt and may be replaced by
     * checkBaseUrl, and it only reaches the endpoint fields when setUrlPHP runs.
     */
    public static String BASE_URL_PHP;
    /**
     * Base address for the Python endpoints. It is folded into ROLE_CREATE_TIME and
     * USER_DATA_ANALYSIS only by setUrlPYTHON.
     */
    public static String BASE_URL_PYTHON;

    /**
     * The endpoint fields below stay null until setUrlPHP or setUrlPYTHON has run, and they go
     * stale if a base address changes without the matching setter running again.
     */
    public static String REPORT_BUG_URL; //提交 bug 日志地址
    public static String UPLOAD_USER_DATE; //用户激活统计
    public static String UPLOAD_USER_SERVER; //用户选服统计
    public static String ROLE_CREATE_TIME; //用户角色信息获取
    public static String UPDATE_RES_URL; //用户检测更新
    public static String PUSH_URL; //获取推送通知
    public static String USER_DATA_ANALYSIS; //用户数据分析
    public static String PREVENT_DISCOUNT_URL; //防止用户享受折扣检测
    public static String CHECK_UPDATA_DEVICEID; //检测第三方更新设备 id 地址
    public static String UPLOAD_USER_CONTROL; //用户实名制
    public static String UPLOAD_USER_LOGIN; //用户实名制认证

    //基础地址处理
    //php
    public static void setUrlPHP() {
        // Each endpoint is the base plus a fixed path, and the %s slots are filled positionally by
        // the caller. For example, PREVENT_DISCOUNT_URL takes channel key, device id and user type
        // in that order, while PUSH_URL has no slot and ends with an open type_id= parameter.
        REPORT_BUG_URL = BASE_URL_PHP + "/qile/server/downLog.php";
        UPLOAD_USER_DATE = BASE_URL_PHP + "/qile/server/userDev.php?key=YOUR_SERVER_KEY&channel_key=%s&imei=%s&devid=%s&mac=%s&link=%s";
        UPLOAD_USER_SERVER = BASE_URL_PHP + "/qile/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1";
        UPDATE_RES_URL = BASE_URL_PHP + "/qile/server/getChannelVersion.php?key=YOUR_SERVER_KEY&channel_key=%s&version=%s";
        PUSH_URL = BASE_URL_PHP + "/qile/server/getPushContent.php?key=YOUR_SERVER_KEY&type_id=";
        PREVENT_DISCOUNT_URL = BASE_URL_PHP + "/qile/server/userDev2.php?channel_key=%s&deviceid=%s&user_type=%s";
        CHECK_UPDATA_DEVICEID = BASE_URL_PHP + "/qile/server/userDev3.php?channel_key=%s&deviceid=%s&link_key=%s";
        UPLOAD_USER_CONTROL = BASE_URL_PHP + "/qile/server/real_name_verify_switch.php?channel_id=%s";
        UPLOAD_USER_LOGIN = BASE_URL_PHP + "/qile/server/namelogin.php";
    }

    //python
    public static void setUrlPYTHON() {
        // Only these two fields depend on the Python base, so setUrlPYTHON can run alone after
        // BASE_URL_PYTHON changes.
        ROLE_CREATE_TIME = BASE_URL_PYTHON + "/service/role_info";
        USER_DATA_ANALYSIS = BASE_URL_PYTHON + "/service/userData";
    }

    //默认初始化
    public static void initSdkTxt(Context context) {
        try {
            // Created once, outside the entry loop, so addresses from every open entry are
            // appended to these same two lists, which SdkTxtBean then holds.
            ArrayList<String> mArrayList_php = new ArrayList<>();
            ArrayList<String> mArrayList_python = new ArrayList<>();

            AssetManager mAssetManager = context.getResources().getAssets();
            // A missing asset throws IOException, which is logged below and leaves every URL field
            // as it was.
            InputStream mInputStream = mAssetManager.open("sdk.txt");
            //IO读取 txt 内容
            IOUtil mIOUtil = new IOUtil();
            String content = mIOUtil.readInputStream(mInputStream);
            //返回 json 数组
            JSONArray mJSONArray = new JSONArray(content);
            if (mJSONArray.length() > 0) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = (JSONObject) mJSONArray.get(i);
                    //txt 配置生效的情况下才走
                    if (mJSONObject.getBoolean("open")) {
                        //保存 txt 配置的信息
                        SdkTxtBean.getInstance().servers_type = mJSONObject.getString("servers_type");
                        // Entries are expected to carry the keys open, servers_type, servers_name,
                        // servers_php and servers_python; a missing key throws JSONException.
                        SdkTxtBean.getInstance().servers_name = mJSONObject.getString("servers_name");
                        SdkTxtBean.getInstance().open = mJSONObject.getBoolean("open");

                        // The address lists are read as strings and parsed again as JSON arrays,
                        // and each element is cast to String.
                        JSONArray mArray_php = new JSONArray(mJSONObject.getString("servers_php"));
                        JSONArray mArray_python = new JSONArray(mJSONObject.getString("servers_python"));
                        //保存 txt 配置的 php 或 python 的服务器地址
                        for (int j = 0; j < mArray_php.length(); j++) {
                            mArrayList_php.add((String) mArray_php.get(j));
                        }
                        SdkTxtBean.getInstance().servers_php = mArrayList_php;
                        for (int j = 0; j < mArray_python.length(); j++) {
                            mArrayList_python.add((String) mArray_python.get(j));
                        }
                        SdkTxtBean.getInstance().servers_python = mArrayList_python;

                        //取出 php 或 python 第一个地址作为默认地址
                        BASE_URL_PHP = SdkTxtBean.getInstance().servers_php.get(0);
                        BASE_URL_PYTHON = SdkTxtBean.getInstance().servers_python.get(0);

                        // Endpoints are built from the first addresses right away, so callers have
                        // usable URLs before the background probe finishes.
                        setUrlPHP();
                        setUrlPYTHON();
                        // The probe is asynchronous and may later replace these defaults, so the
                        // log line below shows only the first-address values.
                        checkBaseUrl(context);

                        LogUtil.i(TAG, "设置默认HTTP BASE_URL_PHP = " + BASE_URL_PHP + " ,BASE_URL_PYTHON = " + BASE_URL_PYTHON);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "BASE_URL IOException : " + e);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "BASE_URL JSONException : " + e);
        }
    }

    //检测地址是否连接可用
    private static void checkBaseUrl(final Context context) {
        // Runs on a pooled thread because checkURL does network I/O, which Android forbids on the
        // main thread.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> mArrayList_php = SdkTxtBean.getInstance().servers_php;
                ArrayList<String> mArrayList_python = SdkTxtBean.getInstance().servers_python;

                //检测 php 地址是否正常
                for (int i = 0; i < mArrayList_php.size(); i++) {
                    // Connectivity is checked again before each probe, and while offline the
                    // address is skipped without a request.
                    if (NetworkState.isNetworkConnect(context)) {
                        boolean isConnect = HttpManager.checkURL(mArrayList_php.get(i));
                        if (isConnect) {
                            BASE_URL_PHP = mArrayList_php.get(i);

                            setUrlPHP();

                            break;
                        }
                    }
                }
                //检测 python 地址是否正常
                for (int i = 0; i < mArrayList_python.size(); i++) {
                    if (NetworkState.isNetworkConnect(context)) {
                        boolean isConnect = HttpManager.checkURL(mArrayList_python.get(i));
                        if (isConnect) {
                            BASE_URL_PYTHON = mArrayList_python.get(i);

                            setUrlPYTHON();

                            break;
                        }
                    }
                }

                LogUtil.i(TAG, "HTTP BASE_URL_PHP = " + BASE_URL_PHP + " ,BASE_URL_PYTHON = " + BASE_URL_PYTHON);
            }
        });
    }
}
