/*
 * Adapts the UCGameSdk library to the AsPlatformSDK base so the game can initialise, log in, pay,
 * report roles and exit through it. init reads app_gameId and app_debug from game config, starts
 * the SDK and registers receiver, whose annotated methods get the SDK's init, login, payment,
 * logout and exit events. A login event sends the sid to the backend on a pool thread, and payment
 * asks the backend for an order and sign; both hand their results to handler, which runs them on
 * the thread that created this object. The openID saved after login is reused for payment, so
 * login must succeed before paySDK.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends AsPlatformSDK{
	private final static String TAG = "PlatformSDK";
	/**
	 * Backend endpoint that exchanges the SDK sid for the account id; the request is form-encoded
	 * by HttpManager.getParams.
	 */
	private final static String loginLink = HttpURL.BASE_URL_PYTHON + "/service/aligames_login";
	private final static String roleLink = HttpURL.BASE_URL_PYTHON + "/service/role_info";
	/**
	 * Backend endpoint that creates the game-side order and returns cpOrderId, callbackInfo, sign
	 * and the notify link.
	 */
	private final static String payLink = HttpURL.BASE_URL_PYTHON + "/service/pay/aligames";
	/**
	 * Static and overwritten by each successful order response, then read by message 4 as
	 * notifyUrl, so it holds the value from the latest order.
	 */
	private static String confirmLink;//支付成功确认后台发送成功链接
	/**
	 * Only the exact string "true" adds istest=test to the login request.
	 */
	public static String app_debug; //游戏定义 true为测试服，其他值为正式服
	public static String app_gameId; //游戏ID
	private static String createTime;//角色创建时间
	//======================	====================== ====================== ====================== ====================== ======================	//
	private static InitListener initListener;//初始化回调接口
	/**
	 * Listeners are replaced on every call, so events always go to the listener from the most
	 * recent login, payment or exit request.
	 */
	private LoginSDKListener loginSDKListener;//登录回调接口
	private PaySDKListener paySDKListener;//支付回调接口
	private ExitGameListener exitGameListener;

	//防止重复创建 activity
	public boolean mRepeatCreate = false;
	//======================	====================== ====================== ====================== ====================== ======================	//
	@Override
	public boolean isSendUserData() {
		return true;
	}
	//======================	====================== ====================== ====================== ====================== ======================	//
	/**
	 * SDK全局Handler
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//登录认证失败
					MakeText.toast(GameActivity.gameActivity, "登录失败，请重新登录");
				break;
			case 2:

				// Runs only after the backend returned code 1, so sdk_openID and sdk_token hold
				// the verified account and sid.
				gameSaveLoginInfo(sdk_openID, sdk_token, sdk_timestamp, sdk_login_extra);

				gameAntiAddiction("1", "20000101", sdk_openID);

				break;
			case 3:
				MakeText.toast(GameActivity.gameActivity, "获取cp订单失败");
				break;
			case 4:

				// The map comes from paySDK's worker with keys sign and payOrderBean.
				Map map = (Map) msg.obj;
				String sign = (String) map.get("sign");
				PayOrderBean payOrderBean = (PayOrderBean) map.get("payOrderBean");

				// map用于存放用到的参数
				Map<String, Object> payMap = new HashMap<>();
				// pay_order and pay_extra here are the cpOrderId and callbackInfo from the backend
				// response, which overwrote the game's values before this message was sent.
				payMap.put("callbackInfo", payOrderBean.pay_extra);
				payMap.put("notifyUrl", confirmLink);
				payMap.put("amount", payOrderBean.store_price);
				payMap.put("cpOrderId", payOrderBean.pay_order);
				payMap.put("accountId", sdk_openID);
				payMap.put("signType", "MD5");
				SDKParams sdkParams = new SDKParams();
				sdkParams.putAll(payMap);
				// 必要参数
				sdkParams.put("sign", sign);
				try {
					UCGameSdk.defaultSdk().pay(GameActivity.gameActivity, sdkParams);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.i(TAG, "发起SDK支付失败,参数错误");
				}
				break;
			}
		}
	};

	//SDK事件接收器
	SDKEventReceiver receiver = new SDKEventReceiver() {
		//支付成功
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo pOrderInfo) {
			// A null order info skips the success callback; otherwise it goes to the listener
			// stored by the latest paySDK call.
			if (pOrderInfo != null) {
				LogUtil.i(TAG, "支付成功回调参数:订单号ordereId = " + pOrderInfo.getOrderId() + " ,订单金额orderAmount = " + pOrderInfo.getOrderAmount()
						+ " ,充值类型编码payWay = " + pOrderInfo.getPayWay() + " ,充值类型名称payWayName = "
						+ pOrderInfo.getPayWayName());
				//支付成功回调
				paySDKListener.paySDKSuccess();
			}
		}

		//取消支付
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo pOrderInfo) {
			// Closing the payment screen is only logged; the game's pay listener is not called.
			if (pOrderInfo != null) {
				LogUtil.i(TAG, "支付界面关闭回调参数:订单号ordereId = " + pOrderInfo.getOrderId() + " ,订单金额orderAmount = " + pOrderInfo.getOrderAmount()
						+ " ,充值类型编码payWay = " + pOrderInfo.getPayWay() + " ,充值类型名称payWayName = "
						+ pOrderInfo.getPayWayName());
			}
		}

		//SDK初始化成功
		@Subscribe(event = 1)
		private void onInitSucc() {
			// 初始化成功回调
			LogUtil.i(TAG, "SDK初始化成功");
			// initListener is static, so the listener from the latest init call is the one
			// notified.
			initListener.initSuccess();
		}

		//SDK初始化失败
		@Subscribe(event = 2)
		private void onInitFailed(String pMsg) {
			// 初始化失败回调
			LogUtil.i(TAG, "SDK初始化失败");
			initListener.initFail();
		}

		//SDK登录成功
		@Subscribe(event = 4)
		private void onLoginSucc(String pSid) {
			// 用户登录成功回调
			LogUtil.i(TAG, "SDK登录返回sid = " + (IsEmpty.isEmpty(pSid) ? pSid : "***"));
			LogUtil.i(TAG, "登录回调sid = " + (IsEmpty.isEmpty(pSid) ? pSid : "***"));
			//SDK登录成功
			sdkLoginSucc(pSid);
			loginSDKListener.loginSuccess("login success");
		}
		@Subscribe(event = 5)
		private void onLoginFailed(String pMsg) {
			// 用户登录失败回调
			LogUtil.i(TAG, "登录onLoginFailed");
			loginSDKListener.loginFail(pMsg);
		}

		//用户注销(切换账号)
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// 用户注销切换账号回调
			LogUtil.i(TAG, "注销成功");

		}
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			// 用户注销切换账号回调
			LogUtil.i(TAG, "注销失败");
		}

		//退出游戏
		@Subscribe(event = 15)
		private void onExit(String pMsg) {
			// sdk退出游戏成功回调
			LogUtil.i(TAG, "退出成功");
			// Passes this receiver so it is unregistered before the process exits.
			sdkExitSucc(receiver);
		}
		@Subscribe(event = 16)
		private void onExitCanceled(String pMsg) {
			// Cancelling exit only logs, so the game keeps running and exitGameListener is not
			// called.
			LogUtil.i(TAG, "退出取消");
		}
	};
	//======================	====================== ====================== ====================== ====================== ======================	//

	/**
	 * SDK初始化
	 * @param initListener
	 */
	@Override
	public void init(InitListener initListener) {
		super.init(initListener);
		this.initListener = initListener;
		//防止重复创建 activity
		int flag = GameActivity.gameActivity.getIntent().getFlags();
		// When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance is
		// finished and init returns before the SDK is initialised, so initListener gets neither
		// success nor failure.
		if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			LogUtil.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			mRepeatCreate = true;
			GameActivity.gameActivity.finish();
			return;
		}

		//======================	====================== ====================== ====================== ====================== ======================	//
		//读取游戏配置参数
		app_debug = GameManager.getInstance(GameManager.gameActivity).gameParam("app_debug");
		app_gameId = GameManager.getInstance(GameManager.gameActivity).gameParam("app_gameId");
		//======================	====================== ====================== ====================== ====================== ======================	//
		String link = GameActivity.gameActivity.getIntent().getDataString();

		//实例化参数对象
		ParamInfo gameParamInfo = new ParamInfo();

		// Integer.parseInt throws NumberFormatException, not caught here, when app_gameId is
		// missing or not a number.
		gameParamInfo.setGameId(Integer.parseInt(app_gameId));

		// 设置用户是否允许切换账号
		gameParamInfo.setEnableUserChange(true);

		//横竖屏参数
		gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);

		//SDK参数对象
		SDKParams initParams = new SDKParams();
		
		initParams.put("gameParams", gameParamInfo);

		initParams.put("pullup_info", link);
		try {
			UCGameSdk.defaultSdk().initSdk(GameActivity.gameActivity, initParams);
		} catch (AliLackActivityException e1) {
			e1.printStackTrace();
		}
		//注册事件接收器
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
	}
	//======================	====================== ====================== ====================== ====================== ======================	//
	/**
	 * 游戏登录
	 * @param loginListener
	 */
	@Override
	public void gameLoginSDK(LoginSDKListener loginListener) {
		super.gameLoginSDK(loginListener);
		this.loginSDKListener = loginListener;
		try {
			// The outcome comes back as receiver event 4 or 5, not from this call.
			UCGameSdk.defaultSdk().login(GameActivity.gameActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	//======================	====================== ====================== ====================== ====================== ======================	//
	//登录认证接口
	public void sdkLoginSucc(final String sid) {
		//显示加载圈
		ShowLoadingDialog.showLoadingDialog(GameActivity.gameActivity);
		// The HTTP request runs on a cached pool thread; results reach the UI through handler
		// messages 1 and 2.
		ThreadPoolUtil.threadCachedPool().execute(new Runnable(){
			@Override
			public void run() {
				String istest = "";
				if (app_debug.equals("true"))
					istest = "test";
				HashMap<String, String> loginMaps = new HashMap<>();
				loginMaps.put("gameId", app_gameId);
				loginMaps.put("sid", sid);
				loginMaps.put("istest", istest);
				String loginParams = HttpManager.getParams(loginMaps);
				String result = new HttpManager(GameActivity.gameActivity).httpPost(loginLink, loginParams, "");
				LogUtil.i(TAG, "登录验证结果result = " + result);
				//隐藏加载圈
				ShowLoadingDialog.stopLoadingDialog();
				if (IsEmpty.isEmpty(result)) {
					handler.sendEmptyMessage(1);
					return;
				}
				try {
					// Expected shape: state holds {"code":1} and data holds {"accountId":...}.
					// getString returns the nested text, which is parsed again; a JSONException is
					// only printed, so neither message 1 nor 2 is sent.
					JSONObject json = new JSONObject(result);
					String state = json.getString("state");
					String data = json.getString("data");
					JSONObject stateJson = new JSONObject(state);
					int code = stateJson.getInt("code");
					// Any code other than 1 is treated as a failed login and shows the failure
					// toast.
					if (code == 1) {
						JSONObject dataJson = new JSONObject(data);
						sdk_openID = dataJson.getString("accountId");
						sdk_token = sid;
						// sdk_openID and sdk_token are base-class fields; paySDK later sends
						// sdk_openID as openid and message 4 sends it as accountId.
						sdk_timestamp = "";
						handler.sendEmptyMessage(2);
					}else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//======================	====================== ====================== ====================== ====================== ======================	//

	/**
	 * 充值
	 * @param payOrderBean
	 */
	@Override
	public void paySDK(final PayOrderBean payOrderBean, final PaySDKListener paySDKListener){
		super.paySDK(payOrderBean, paySDKListener);

		// An empty pay_order triggers paySDKOpen, and the method then continues to request an
		// order from the backend either way.
		if(IsEmpty.isEmpty(payOrderBean.pay_order)){
			paySDKListener.paySDKOpen();
		}
		//支付成功回调监听
		this.paySDKListener = paySDKListener;
		ShowLoadingDialog.showLoadingDialog(GameManager.gameActivity);
		ThreadPoolUtil.threadCachedPool().execute(new Runnable(){
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("serverid", payOrderBean.server_id);
					json.put("openid", sdk_openID);
					json.put("channel", payOrderBean.channel_key);
					json.put("money", payOrderBean.store_price);
					json.put("store_type", payOrderBean.store_type);
					String postBody = json.toString();
					// Unlike the login request, the body is a JSON string and httpPost gets "json"
					// as its third argument.
					String result = new HttpManager(GameActivity.gameActivity).httpPost(payLink, postBody, "json");
					LogUtil.i(TAG, "支付结果result = " + result);

					ShowLoadingDialog.stopLoadingDialog();

					// paySDKFail runs on this pool thread, while the toast for code 3 is shown
					// through handler.
					if (IsEmpty.isEmpty(result)) {
						handler.sendEmptyMessage(3);
						paySDKListener.paySDKFail();
						return;
					}

					JSONObject resultJson = new JSONObject(result);
					int ret = resultJson.getInt("ret");
					// These getString calls throw JSONException when a key is missing, which goes
					// to the catch below and fails the payment. Example:
					// {"ret":0,"cpOrderId":"A1","callbackInfo":"x","notity":"u","sign":"s"} leads
					// to message 4; ret 0 with an empty cpOrderId fails.
					payOrderBean.pay_order = resultJson.getString("cpOrderId");
					payOrderBean.pay_extra = resultJson.getString("callbackInfo");
					payOrderBean.paySDKListener = paySDKListener;

					if (ret == 0 && !IsEmpty.isEmpty(payOrderBean.pay_order)) {
						confirmLink = resultJson.getString("notity");
						//cp的sign值(SDK)
						String sign = resultJson.getString("sign");
						Map<String, Object> sign_map = new HashMap<>();
						sign_map.put("sign", sign);
						sign_map.put("payOrderBean", payOrderBean);
						// The sign and the updated bean travel to the handler thread in one map,
						// where message 4 starts the SDK payment.
						Message msg = new Message();
						msg.what = 4;
						msg.obj = sign_map;
						handler.sendMessage(msg);
					} else {
						paySDKListener.paySDKFail();
						handler.sendEmptyMessage(3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
					paySDKListener.paySDKFail();
				}
			}

		});
	}

	//======================	====================== ====================== ====================== ====================== ======================	//
	//游戏数据上报(创建角色、进入游戏、等级提升时上报角色)
	@Override
	public void uploadGameData(int type, Object data) {
		super.uploadGameData(type, data);
		// Types 101, 102 and 103 each send the same role upload; any other type is ignored here.
		switch (type) {
		case 101:
			sdkUploadRole();
			break;
		case 102:
			sdkUploadRole();
			break;
		case 103:
			sdkUploadRole();
			break;
		default:
			break;
		}
	}

	//SDK角色数据上报
	private void sdkUploadRole(){
		LogUtil.i(TAG, "上传角色时间createTime = "+createTime);
		SDKParams extrasParams = new SDKParams();
		// roleBean is a base-class field; its role and server values must be set before an upload
		// type arrives.
		extrasParams.put("roleId", roleBean.role_id);
		extrasParams.put("roleName", roleBean.role_name);
		extrasParams.put("roleLevel", roleBean.role_lv);
		extrasParams.put("roleCTime", roleBean.role_create_time);
		extrasParams.put("zoneId", roleBean.server_id);
		extrasParams.put("zoneName", roleBean.server_name);
		// All three exceptions are only printed, so a failed upload does not reach the game.
		try {
			UCGameSdk.defaultSdk().submitRoleData(GameActivity.gameActivity, extrasParams);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}


	//======================	====================== ====================== ====================== ====================== ======================	//
	//游戏切换账号
	@Override
	public void gameChangeAccount() {
		super.gameChangeAccount();
		try {
			// The result arrives as receiver events 13 or 14, which only log.
			UCGameSdk.defaultSdk().logout(GameActivity.gameActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	//游戏退出
	@Override
	public void exitGame(ExitGameListener exitGameListener) {
		super.exitGame(exitGameListener);
		// Stored for sdkExitSucc, which runs when the SDK confirms exit through receiver event 15.
		this.exitGameListener = exitGameListener;
		try {
			UCGameSdk.defaultSdk().exit(GameActivity.gameActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	//======================	====================== ====================== ====================== ====================== ======================	//
	// 退出游戏
	public void sdkExitSucc(SDKEventReceiver receiver) {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		// isSdkQuit is true, so GameManager calls exitSuccess and exits after its 200 ms delay
		// without the double back press tip.
		GameManager.getInstance(GameManager.gameActivity).exitGameLogic(true, exitGameListener);
	}




	//======================	====================== ====================== ====================== ====================== ======================	//
	//SDKLifeCycle
	//======================	====================== ====================== ====================== ====================== ======================	//

	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle override calls the base first and then only logs and returns when this is
		// a repeated instance.
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onStart is repeat activity!");
			return;
		}

    }
    @Override
    public void onRestart() {
    	super.onRestart();
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onRestart is repeat activity!");
			return;
		}
    }

	@Override
	public void onStop() {
		super.onStop();
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onStop is repeat activity!");
			return;
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onNewIntent is repeat activity!");
			return;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onActivityResult is repeat activity!");
			return;
		}

	}
    @Override
    public void onResume() {
        super.onResume();
		if (mRepeatCreate) {
			LogUtil.i("onResume", "is repeat activity!");
			return;
		}
    }

    @Override
    public void onPause() {
        super.onPause();
		if (mRepeatCreate) {
			LogUtil.i(TAG, "AppActivity:onPause is repeat activity!");
			return;
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		if (mRepeatCreate) {
			LogUtil.i(TAG, "onDestroy is repeat activity!");
			return;
		}
    }

}
