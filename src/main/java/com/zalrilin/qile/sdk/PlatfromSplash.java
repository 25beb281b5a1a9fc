/*
 * Starts the UC game SDK from the splash activity and passes its events back to the game. onCreat
 * builds the init parameters, starts the SDK and then registers the receiver. The receiver's SDK
 * callbacks turn into Handler messages: 1 runs the splash animation, 2 sends the login sid to
 * PlatformSDK, and 3 sends the exit event. A payment success is the exception, because it calls
 * PlatformSDK directly. PlatformApplication.onCreate must run before onCreat so that app_gameId is
 * already set.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.sdk.imp.AbsPlatformSplash;
import com.zalrilin.qile.util.LogUtil;

public class PlatfromSplash extends AbsPlatformSplash{
	public static final String TAG = "PlatfromSplash";
	public PlatformSDK platformSDK;

	/**
	 * The no-argument Handler is bound to the Looper of the thread that builds this object, and
	 * every case below runs on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Splash.splash.animation();
				break;
			case 2:
				String sid = (String) msg.obj;
				// BaseKot.platfomSDK may be null here, and in that case the sid is dropped without
				// any message.
				if (BaseKot.platfomSDK != null) {
					PlatformSDK pf  = (PlatformSDK) BaseKot.platfomSDK;
					pf.sdkLoginSucc(sid);
				}
				break;
			case 3:
				SDKEventReceiver receiver=(SDKEventReceiver)msg.obj;
				if (BaseKot.platfomSDK != null) {
					PlatformSDK pf  = (PlatformSDK) BaseKot.platfomSDK;
					pf.sdkExitSucc(receiver);
				}
			}
		}
	};
	@Override
	public void onCreat() {
		super.onCreat();
		Intent intent = Splash.splash.getIntent();
		String pulup_info = intent.getDataString();
		GameParamInfo params = new GameParamInfo();
		// If app_gameId is null or not numeric, parseInt throws NumberFormatException, and the SDK
		// is never started.
		params.setGameId(Integer.parseInt(PlatformApplication.app_gameId));
		params.setEnableUserChange(true);
		params.setOrientation(UCOrientation.LANDSCAPE);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", params);
		sdkParams.put("pullup_info", pulup_info);
		try {
			// A failed init only prints the stack trace, and the receiver is still registered
			// below.
			UCGameSdk.defaultSdk().initSdk(Splash.splash, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		// Field initializers run when the object is built, so receiver is not null here even
		// though it is declared further down.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		LogUtil.i(TAG, "执行了onCreat");
		
	}
	SDKEventReceiver receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			LogUtil.i(TAG, "SDK初始化成功");
			// The animation request goes through the Handler instead of running on the SDK's
			// callback thread.
			handler.sendEmptyMessage(1);
		}

		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			LogUtil.i(TAG, "SDK初始化失败");
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			LogUtil.i(TAG, "SDK登录返回sid = " + sid);
			LogUtil.i(TAG, "登录回调sid = " + sid);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = sid;
			handler.sendMessage(msg);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			LogUtil.i(TAG, "登录onLoginFailed");
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			LogUtil.i(TAG, "注销成功");
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			LogUtil.i(TAG, "注销失败");
		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			LogUtil.i(TAG, "退出成功");
			Message msg = new Message();
			msg.what = 3;
			// The name receiver refers to the enclosing field, which means this same anonymous
			// receiver instance is sent on to sdkExitSucc.
			msg.obj = receiver;
			handler.sendMessage(msg);

		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			LogUtil.i(TAG, "退出取消");
		}
		
		@Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo){
            if(orderInfo != null){
                //支付页面关闭回调
                LogUtil.i(TAG, "支付界面关闭回调参数:"
                        + "订单号ordereId = " + orderInfo.getOrderId()
                        + " ,订单金额orderAmount = " + orderInfo.getOrderAmount()
                        + " ,充值类型编码payWay = " + orderInfo.getPayWay()
                        + " ,充值类型名称payWayName = " + orderInfo.getPayWayName());
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo){
            if(orderInfo != null){
                //支付成功回调
                LogUtil.i(TAG, "支付成功回调参数:"
                        + "订单号ordereId = " + orderInfo.getOrderId()
                        + " ,订单金额orderAmount = " + orderInfo.getOrderAmount()
                        + " ,充值类型编码payWay = " + orderInfo.getPayWay()
                        + " ,充值类型名称payWayName = " + orderInfo.getPayWayName());
                // Unlike login and exit, this calls paySuccess directly, not through the Handler,
                // so it runs on whichever thread delivers the SDK event.
                if (BaseKot.platfomSDK != null) {
					PlatformSDK pf  = (PlatformSDK) BaseKot.platfomSDK;
					pf.paySuccess();
				}
                
            }
        }
	};

	@Override
	public boolean isUseSDKStartPage() {
		return true;

	}
}
