/*
 * An Android game activity built on the cocos2d-x AppActivity that starts a platform SDK and then
 * forwards lifecycle events and game requests to it. SDKInit runs the shared setup in
 * gameInitControl, creates the SDK object by reflection, and may show a permission prompt before
 * performInit. performInit starts the SDK's own init. On success the handler shows one or two logo
 * screens and then showLoading, which starts the engine. The lifecycle overrides and game bridge
 * methods all go through the static platfomSDK and mostly skip the call while it is null. Static
 * fields let other classes reach the activity and see whether the app was opened by a deep link.
 */
package com.zalrilin.qile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.controller.CrashHandler;
import com.zalrilin.qile.dialog.ShowGameLogoDialog;
import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.permission.PermissionListener;
import com.zalrilin.qile.permission.PermissionsControl;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.sdk.GameManager;
import com.zalrilin.qile.sdk.IPlatformSDK;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ScreenUtil;
import com.zalrilin.qile.util.SetDefaultLanguage;
import com.zalrilin.qile.util.SettingUtil;

import org.cocos2dx.javascript.AppActivity;

/**
 * The lifecycle overrides call super first and then pass the same arguments to the platform SDK,
 * so the engine sees each event before the SDK does. Only finish and onBackPressed reverse this
 * order.
 */
public class GameActivity extends AppActivity {

    private static final String TAG = "GameActivity";
    /**
     * Assigned in both SDKInit and onCreate, so it always points at the most recent instance. The
     * handler, the logo screens and the delayed runnables all use it as their Context.
     */
    public static GameActivity gameActivity = null;
    /**
     * Stays null until the reflective creation in SDKInit succeeds, and stays null if that
     * creation fails. That is why nearly every forwarding method checks it before calling.
     */
    public static IPlatformSDK platfomSDK = null;
    /**
     * Set to true only in getIntentData, and nothing in this class sets it back to false. Because
     * it is static, it keeps its value for the life of the process. dispatchKeyEvent reads it to
     * decide whether Back ends the process.
     */
    public static boolean isDeeplink = false;

    @Override
    public void SDKInit() {
        // The parent's SDKInit runs first, before this class does its own setup.
        super.SDKInit();
        LogUtil.i(TAG, "执行了SDKInit");
        gameActivity = GameActivity.this;
        // Gives GameManager the activity before any setup step runs, so code reached through
        // GameManager can use it during init.
        GameManager.setGameActivity(gameActivity);
        try {
            // Runs before the SDK object is created, so language, configuration, theme and the
            // alarm receiver are in place before the SDK can be created and started.
            gameInitControl();
            // The class name is a fixed string. If loading or creating the class fails, the catch
            // blocks below log the error and platfomSDK stays null. In that case performInit is
            // never reached and no logo or loading screen follows.
            platfomSDK = (IPlatformSDK) Class.forName("com.zalrilin.qile.sdk.PlatformSDK").newInstance();
            // The SDK decides whether the permission prompt is shown at all. If it returns false,
            // init starts straight away.
            if (platfomSDK.showPermissionsView()) {
                String titleString = GetResource.getResourceString(this, "qile_permissions_title");
                String contentString = GetResource.getResourceString(this, "qile_permissions_content");
                String cancleString = GetResource.getResourceString(this, "qile_permissions_cancle");
                String ensureString = GetResource.getResourceString(this, "qile_permissions_ensure");
                PermissionsControl.TipInfo tipInfo = new PermissionsControl.TipInfo(titleString, contentString, cancleString, ensureString);
                // Both callbacks call performInit, so the SDK starts whether the user grants or
                // denies storage and phone-state access. The prompt delays init but never blocks
                // it.
                PermissionsControl.requestPermission(gameActivity, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        LogUtil.i(TAG, "permissions用户允许访问存储和电话权限");
                        performInit();
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        LogUtil.i(TAG, "permissions用户拒绝访问存储和电话权限");
                        performInit();
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, true, tipInfo);
            } else {
                performInit();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏的所有需要控制的一些操作
     */
    private void gameInitControl() {
        // The language named in the game_language string resource is applied before any other
        // setup step runs.
        SetDefaultLanguage.changeAppLanguage(this, GetResource.getResourceString(this, "game_language"));
        // The device info is built only to be logged here and is not kept.
        DeviceBean deviceBean = new DeviceBean(gameActivity);
        LogUtil.i(TAG, deviceBean.toString());
        ScreenUtil.getInstance(gameActivity);
        CrashHandler.getInstance().init(getContext());
        HttpURL.initSdkTxt(gameActivity);
        // Loads qile_public.properties through ConfigPublic. setTheme runs after this load because
        // it reads ConfigPublic.app_logo_style.
        ConfigPublic.getInstance(gameActivity).getSDKconfig("qile_public.properties");
        setTheme();
        UploadUserData.getInstance(this).firstEnter();
        // Registered on the application context. Both onDestroy and finish unregister it, so a
        // normal finish followed by destroy unregisters it twice.
        AlarmReceiver.registAlarmReceiver(getApplicationContext());
    }

    /**
     * 根据设置文件中配置的主题类型设置Activity主题
     */
    private void setTheme() {
        // An empty value or "1" selects qileBlackTheme. "2" or any other value selects
        // qileLightTheme. For example, "3" falls through to the final else and gets the light
        // theme.
        if (IsEmpty.isEmpty(ConfigPublic.app_logo_style)) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileBlackTheme"));
        } else if ("1".equals(ConfigPublic.app_logo_style)) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileBlackTheme"));
        } else if ("2".equals(ConfigPublic.app_logo_style)) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileLightTheme"));
        } else {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileLightTheme"));
        }
    }

    /**
     * 执行平台SDK初始化
     */
    private void performInit() {
        // Skipped when reflection failed in SDKInit. In that case nothing in this class sends
        // message 1, so the logo screens and the engine start in showLoading are not reached from
        // here.
        if (platfomSDK != null) {
            platfomSDK.init(new InitListener() {
                @Override
                public void initSuccess() {
                    // Both outcomes set sensor-landscape orientation before posting, so the screen
                    // turns to landscape even when init fails.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // The SDK callback may arrive on any thread, so it posts a message to the
                    // handler instead of touching views directly. Message 1 means success and 2
                    // means failure.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void initFail() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * Created with the no-argument constructor while the activity instance is being built, so it
     * uses that thread's looper. This is the main thread where Android creates activities.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 starts the logo sequence and what 2 shows the init_fail toast. Any other code
            // is ignored.
            switch (msg.what) {
                case 1:
                    showGameLogo();
                    break;
                case 2:
                    MakeText.toast(gameActivity, GetResource.getResourceString(gameActivity, "init_fail"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Timeline: the first logo shows for 3000 ms. If a game_logo1 drawable resolves, a second logo
     * shows for another 3000 ms and then showLoading(2000) runs, 6 s after the start. Otherwise
     * showLoading(2000) runs after 3 s.
     */
    public void showGameLogo() {
        final View logoView;
        String app_specialLogo = ConfigPublic.getInstance(gameActivity).getParam("app_specialLogo");
        // Only the exact value "logo" picks the qile_logo_extra layout, which gets no background
        // here. Any other value, including empty, uses qile_logo with the game_logo drawable as
        // its background.
        if (!IsEmpty.isEmpty(app_specialLogo) && "logo".equals(app_specialLogo)) {
            logoView = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo_extra"), null);
        } else {
            logoView = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo"), null);
            logoView.setBackgroundResource(GetResource.getResourceDrawableID(gameActivity, "game_logo"));
        }
        // Replaces the whole content view. The game view appears only after init() in showLoading.
        setContentView(logoView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, because new Handler() was created there and is bound to
                // its looper.
                ShowGameLogoDialog.stopGameLogoDialog();
                View logo1View;
                // Only a positive resource id takes the second-logo branch. Any other id goes
                // straight to loading.
                if (GetResource.getResourceDrawableID(gameActivity, "game_logo1") > 0) {
                    // Same rule as the first screen: exactly "logo1" picks the qile_logo1_extra
                    // layout. Otherwise qile_logo is used with the game_logo1 background.
                    if (!IsEmpty.isEmpty(app_specialLogo) && "logo1".equals(app_specialLogo)) {
                        logo1View = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo1_extra"), null);
                    } else {
                        logo1View = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo"), null);
                        logo1View.setBackgroundResource(GetResource.getResourceDrawableID(gameActivity, "game_logo1"));
                    }
                    setContentView(logo1View);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(2000);
                        }
                    }, 3000);
                } else {
                    showLoading(2000);
                }
            }
        }, 3000);
    }

    /**
     * Calls the inherited init() to start the game, then lays the loading dialog over it. The
     * dialog is dismissed after time milliseconds; showGameLogo passes 2000, so it stays two
     * seconds.
     */
    public void showLoading(int time) {
        init();
        ShowLoadingDialog.showLoadingDialog(gameActivity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowLoadingDialog.stopLoadingDialog();
            }
        }, time);
    }

    /**
     * The action comes from the intents argument, but data and scheme are read from getIntent().
     * These are the same intent only because onCreate passes getIntent(). A VIEW intent whose
     * scheme equals the package name marks the launch as a deep link.
     */
    private void getIntentData(Intent intents) {
        String action = intents.getAction();
        LogUtil.i(TAG, "执行了getIntentData，action = " + action);
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            String scheme = getIntent().getScheme();
            LogUtil.i(TAG, "执行了getIntentData，data = " + uri.toString());
            LogUtil.i(TAG, "执行了getIntentData，scheme = " + scheme);
            if (getPackageName().equals(scheme)) {
                isDeeplink = true;
            }
            LogUtil.i(TAG, "执行了getIntentData，是否由深链接启动应用：" + isDeeplink);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "执行了onCreate");
        // Reassigns the static field to this instance. The SDK's onCreate is forwarded only if an
        // SDK object already exists in the static field at this point.
        gameActivity = GameActivity.this;
        if (platfomSDK != null) {
            platfomSDK.onCreate(savedInstanceState);
        }
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Deep-link detection runs once per creation. onNewIntent only forwards the new intent to
        // the SDK and does not call this method again.
        getIntentData(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "执行了onStart");
        if (platfomSDK != null) {
            platfomSDK.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "执行了onResume");
        if (platfomSDK != null) {
            platfomSDK.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "执行了onPause");
        if (platfomSDK != null) {
            platfomSDK.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "执行了onStop");
        if (platfomSDK != null) {
            platfomSDK.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "执行了onRestart");
        if (platfomSDK != null) {
            platfomSDK.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "执行了onDestroy");
        if (platfomSDK != null) {
            platfomSDK.onDestroy();
        }
        // Unregisters the alarm receiver and clears the inherited cocos2dxInit flag on the way
        // down. finish does the same, so both paths leave the flag false.
        AlarmReceiver.destoryRegisterReceiver(gameActivity.getApplicationContext());
        cocos2dxInit = false;
    }

    @Override
    public void finish() {
        LogUtil.i(TAG, "执行了finish");
        // The SDK is told and cleanup runs before super.finish, so the receiver is released and
        // cocos2dxInit cleared before the activity actually closes.
        if (platfomSDK != null) {
            platfomSDK.finish();
        }
        AlarmReceiver.destoryRegisterReceiver(gameActivity.getApplicationContext());
        cocos2dxInit = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "执行了onActivityResult");
        if (platfomSDK != null) {
            platfomSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "执行了onBackPressed");
        // The SDK sees Back before the default handling, which closes the activity.
        if (platfomSDK != null) {
            platfomSDK.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "执行了onConfigurationChanged");
        if (platfomSDK != null) {
            platfomSDK.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "执行了onNewIntent");
        if (platfomSDK != null) {
            platfomSDK.onNewIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "执行了onSaveInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i(TAG, "执行了onRestoreInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i(TAG, "执行了onWindowFocusChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowFocusChanged(hasFocus);
        }
        // The bottom UI is hidden again each time the window regains focus, for example after a
        // dialog or the system bar was shown.
        if (hasFocus) {
            SettingUtil.hideBottomUIMenu(this);
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        LogUtil.i(TAG, "执行了onWindowAttributesChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG, "执行了onRequestPermissionsResult");
        // Results go to PermissionsControl, which made the request in SDKInit, before they reach
        // the platform SDK.
        PermissionsControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (platfomSDK != null) {
            platfomSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * <p>游戏初始化成功后调用，在UI线程通知平台SDK</p>
     */
    public void gameInitSuccess() {
        LogUtil.i(TAG, "执行了 gameInitSuccess");
        // Each void bridge method logs on the caller's thread and then posts the SDK call to the
        // UI thread, so callers on other threads never call the SDK directly. The null check runs
        // later, inside the posted runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameInitSuccess();
                }
            }
        });
    }

    /**
     * <p>判断游戏是否使用SDK，平台SDK未创建时返回true</p>
     */
    public boolean gameUseSDK() {
        LogUtil.i(TAG, "执行了 gameUseSDK");
        if (null != platfomSDK) {
            return platfomSDK.gameUseSDK();
        }
        // With no SDK object the answer defaults to true.
        return true;
    }

    /**
     * <p>在UI线程调用平台SDK登录</p>
     */
    public void gameLoginSDK() {
        LogUtil.i(TAG, "执行了 gameLoginSDK");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameLoginSDK();
                }
            }
        });
    }

    /**
     * <p>游戏进入服务器后调用，把角色信息传给平台SDK</p>
     * @param gameRoleParams 角色信息的json字符串
     */
    public void gameEnterServer(final String gameRoleParams) {
        LogUtil.i(TAG, "执行了 gameEnterServer, gameRoleParams = " + gameRoleParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameEnterServer(gameRoleParams);
                }
            }
        });
    }

    /**
     * <p>在游戏中需要充值的地方调用此函数进行充值</p>
     * @param gamePayParams 充值参数的json字符串
     */
    public void gameRechargeGoods(final String gamePayParams) {
        LogUtil.i(TAG, "执行了 gameRechargeGoods, gamePayParams = " + gamePayParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameRechargeGoods(gamePayParams);
                }
            }
        });
    }

    /**
     * <p>游戏支付完成后调用，把支付结果传给平台SDK</p>
     * @param gamePayCallbackParams 支付结果的json字符串
     */
    public void gameRechargeResultCallback(final String gamePayCallbackParams) {
        LogUtil.i(TAG, "执行了 gameRechargeResultCallback, gamePayCallbackParams = " + gamePayCallbackParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameRechargeResultCallback(gamePayCallbackParams);
                }
            }
        });
    }

    /**
     * <p>当游戏角色等级改变时调用</p>
     * @param level 当前角色等级
     */
    public void gameLevelUp(final int level) {
        LogUtil.i(TAG, "执行了 gameLevelUp, level = " + level);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameLevelUp(level);
                }
            }
        });
    }

    /**
     * <p>当游戏角色改变昵称时调用</p>
     * @param pid 当前角色id
     * @param nickName 当前角色昵称
     */
    public void gameUpdateNickName(final String pid, final String nickName) {
        LogUtil.i(TAG, "执行了 gameUpdateNickName, pid = " + pid + " ,nickName = " + nickName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameUpdateNickName(pid, nickName);
                }
            }
        });
    }

    /**
     * <p>切换平台SDK的登录账号</p>
     */
    public void gameChangeAccount() {
        LogUtil.i(TAG, "执行了 gameChangeAccount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameChangeAccount();
                }
            }
        });
    }

    /**
     * @return 平台SDK提供的版本号
     */
    public int gamePackageVersionCode() {
        LogUtil.i(TAG, "执行了 gamePackageVersionCode");
        // Unlike the void bridge methods, the version, name and device getters call the SDK
        // directly on the caller's thread, so the value can be returned synchronously.
        return platfomSDK.gamePackageVersionCode();
    }

    /**
     * @return 平台SDK提供的版本名称
     */
    public String gamePackageVersionName() {
        LogUtil.i(TAG, "执行了 gamePackageVersionName");
        return platfomSDK.gamePackageVersionName();
    }

    /**
     * @return 平台SDK提供的游戏名称
     */
    public String gameName() {
        LogUtil.i(TAG, "执行了 gameName");
        return platfomSDK.gameName();
    }

    /**
     * @return 平台SDK提供的设备信息
     */
    public String gameDevices() {
        LogUtil.i(TAG, "执行了 gameDevices");
        return platfomSDK.gameDevices();
    }

    /**
     * <p>把游戏的控制事件传给平台SDK</p>
     * @param params 事件参数的json字符串
     */
    public void gameControl(final String params) {
        LogUtil.i(TAG, "执行了 gameControl, params = " + params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameControl(params);
                }
            }
        });
    }

    /**
     * <p>执行游戏包更新</p>
     * @param updateUrl 游戏更新地址
     */
    public void gameUpdatePackage(final String updateUrl) {
        LogUtil.i(TAG, "执行了 gameUpdatePackage, updateUrl = " + updateUrl);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameUpdatePackage(updateUrl);
                }
            }
        });
    }

    /**
     * <p>上传玩家玩过的游戏</p>
     * @param nid 游戏的nid
     */
    public void gameUserGameData(final int nid) {
        LogUtil.i(TAG, "执行了 gameUserGameData, nid = " + nid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameUserGameData(nid);
                }
            }
        });
    }

    /**
     * <p>在游戏内部显示webview浮窗，和gameRemoveWebView函数对应</p>
     * @param webUrl 要访问的地址
     * @param locationX 游戏屏幕中webview的横坐标位置
     * @param locationY 游戏屏幕中webview的纵坐标位置
     * @param width webview的宽
     * @param height webview的高
     */
    public void gameOpenWebView(final String webUrl, final int locationX, final int locationY, final int width
            , final int height) {
        LogUtil.i(TAG, "执行了 gameOpenWebView, webUrl = " + webUrl + " ,locationX = " + locationX
        + " ,locationY = " + locationY + " ,width = " + width + " ,height = " + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameOpenWebView(webUrl, locationX, locationY, width, height);
                }
            }
        });
    }

    /**
     * <p>移除游戏内部的webview浮窗，和gameOpenWebView函数对应</p>
     */
    public void gameRemoveWebView() {
        LogUtil.i(TAG, "执行了 gameRemoveWebView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameRemoveWebView();
                }
            }
        });
    }

    /**
     * <p>把游戏的按键消费状态传给平台SDK</p>
     * @param consume 按键消费状态
     */
    public void gameKeyDownConsume(final int consume) {
        LogUtil.i(TAG, "执行了 gameKeyDownConsume, consume = " + consume);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameKeyDownConsume(consume);
                }
            }
        });
    }

    /**
     * <p>把游戏用户协议的同意状态传给平台SDK</p>
     * @param agree 用户协议的同意状态
     */
    public void gameUserAgreement(final int agree) {
        LogUtil.i(TAG, "执行了 gameUserAgreement, agree = " + agree);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameUserAgreement(agree);
                }
            }
        });
    }

    /**
     * <p>把游戏资源更新的状态传给平台SDK</p>
     * @param versionCode 资源版本号
     * @param state 资源更新状态
     */
    public void gameResourcesUpdate(final int versionCode, final int state) {
        LogUtil.i(TAG, "执行了 gameResourcesUpdate, versionCode = " + versionCode + " ,state = " + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != platfomSDK) {
                    platfomSDK.gameResourcesUpdate(versionCode, state);
                }
            }
        });
    }

    /**
     * <p>返回键按下时交给平台SDK处理，由深链接启动时直接退出应用</p>
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of Back is intercepted. Repeats, ACTION_UP and all other keys
        // go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            LogUtil.i(TAG, "执行了 dispatchKeyEvent");
            // When the app was opened by a deep link, Back finishes the activity and then ends the
            // process with System.exit(0), so the SDK's key handling below is not reached.
            if (isDeeplink) {
                finish();
                System.exit(0);
            }
            // The return value comes from the SDK, so the SDK decides whether this press counts as
            // handled, and super.dispatchKeyEvent is skipped for it.
            return platfomSDK.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
