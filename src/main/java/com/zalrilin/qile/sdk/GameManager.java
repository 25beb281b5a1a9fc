/*
 * Holds one shared GameManager plus static references to the game activity and context, reads game
 * config parameters, and decides when the game exits: at once after the SDK's own exit, or on a
 * second back press within three seconds.
 */
package com.zalrilin.qile.sdk;

import android.content.Context;
import android.os.Handler;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

public class GameManager {
	private static GameManager gameManager;
	public static GameActivity gameActivity;
	public static Context mContext;
	public static long backTime;

	private GameManager() {
		
	}

	/**
	 * The context is replaced on every call, even once the instance exists, so gameParam and the
	 * exit toast use whichever context was passed last.
	 */
	public static GameManager getInstance(Context context) {
		mContext = context;
		if (gameManager == null) {
			synchronized (GameManager.class) {
				if(gameManager == null){
					gameManager =  new GameManager();
				}
			}
		}
		return gameManager;
	}
	public static void setGameActivity(GameActivity activity){
		gameActivity = activity;
	}
	//LogUtil
	public void debug(boolean debug){
		LogUtil.debug(debug);
	}
	//参数
	public String gameParam(String key){
		return ConfigPublic.getInstance(mContext).getParam(key);
	}
	//退出游戏
	public void exitGameLogic(boolean isSdkQuit, final ExitGameListener exitGameListener) {
		if(exitGameListener == null){
			return;
		}
		if (isSdkQuit) {
			exitGameListener.exitSuccess();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gameActivity.finish();
					System.exit(0);
				}
			}, 200);
			return;
		}
		if (System.currentTimeMillis() - backTime > 3000) {
			backTime = System.currentTimeMillis();
			MakeText.toast(mContext, GetResource.getResourceString(mContext,"qile_exit_game_tip"));
		}else {
			exitGameListener.exitSuccess();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gameActivity.finish();
					System.exit(0);
				}
			}, 200);
		}
	}

	
}
