/*
 * Declares what a platform SDK adapter must provide. The game calls it for initialisation, login,
 * payment, exit and the back key, and sends it notifications about its own state. It also receives
 * Activity callbacks passed on from the host activity. Results of init, login, payment and exit
 * come back through the listener given to each call, not through return values.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;

/**
 * SDK接口(SDK必须实现的方法)
 *
 */
public interface IPlatformSDK{
	//是否使用SDK
	boolean gameUseSDK();
	//初始化
	void init(InitListener initListener);
	//SDK是否显示隐私权限弹窗
	boolean showPermissionsView();
	//游戏初始化数据请求完毕
	void gameInitSuccess();
	//开启GameView
	void gameOpenWebView(String url, int x, int y, int width, int height);
	//移除GameView
	void gameRemoveWebView();
	//切换账号
	void gameChangeAccount();
	//账号登录
	void gameLoginSDK();
	//账号登录(带回调接口)
	void gameLoginSDK(LoginSDKListener gameLoginSDKListener);
	//进入游戏的第一个界面
	void gameEnterServer(String param);
	//充值接口
	void paySDK(PayOrderBean payOrderBean, PaySDKListener paySDKListener);
	//退出游戏
	void exitGame(ExitGameListener exitGameListener);
	//系统返回键
	void onBackPressed();
	
	//发送玩家数据上报给SDK
	void sendUserData(int type, String data);
	
	
	//======================	====================== ====================== ====================== ====================== ======================	//
	//游戏名称
	String gameName();
	//游戏版本号
	int gamePackageVersionCode();
	//游戏版本名字
	String gamePackageVersionName();
	//返回登录
	void gameReturnLogin();
	//设置等级
	void gameLevelUp(int level);
	//游戏资源热更
	void gameResourcesUpdate(int total, int persent);
	//升级包更新
	void gameUpdatePackage(String apkPath);
	//游戏设备型号
	String gameDevices();
	//游戏回调SDK信息
	void gameControl(String control);
	//用户协议
	void gameUserAgreement(int type);
	//定制按下返回键事件
	void gameKeyDown();
	//按键事件消费
	void gameKeyDownConsume(int keyCode);
	//合作区充值回调
	void gameRechargeResultCallback(String callback);
	//SDK登录成功后，通知游戏登录信息
	void gameSaveLoginInfo(String openid, String token, String username, String nickName);
	//游戏商城下单流程(SDK完成游戏商城下单)
	void gameRechargeGoods(String goodsIds);
	//显示SDK用户协议界面
	void gameShowUserAgreementView();
	//防沉迷
	void gameAntiAddiction(String state, String gameIDT, String type);
	//更新游戏昵称
	void gameUpdateNickName(String nickName, String createTime);
	//用户游戏数据
	void gameUserGameData(int type);

	//======================	====================== ====================== ====================== ====================== ======================	//
	void onCreate(Bundle savedInstanceState);

	/**
	 * These methods mirror the Activity lifecycle callbacks of the same names, so an
	 * implementation can act at the same points in the activity's life.
	 */
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	// 保存游戏状态
	void onSaveInstanceState(Bundle outState);

	// 重载游戏状态
	void onRestoreInstanceState(Bundle savedInstanceState);

	void onNewIntent(Intent intent);

	/**
	 * Arguments match Activity.onActivityResult: the request code identifies which started
	 * activity is returning its result code and data.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	// 在window层面对这次事件进行拦截，需要注意的是要尽可能的减少拦截的逻辑，尽量不要阻塞UI线程
	boolean dispatchKeyEvent(KeyEvent event);
	
	/**
	 * Receives the window layout parameters after they change, as in the Activity callback of the
	 * same name.
	 */
	void onWindowAttributesChanged(WindowManager.LayoutParams params);

	/**
	 * hasFocus is false when the window loses input focus.
	 */
	void onWindowFocusChanged(boolean hasFocus);

	void finish();

	void onConfigurationChanged(Configuration newConfig);

	/**
	 * As in the Activity callback, grantResults lines up index by index with permissions.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
