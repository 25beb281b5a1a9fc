/*
 * Holds one lazily created, process-wide instance carrying server, channel and game version
 * strings; the public fields stay null until a caller assigns them. A null check, a class lock and
 * a second check ensure only one instance is built.
 */
package com.zalrilin.qile.bean;

import java.io.Serializable;

public class GameControlBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private static GameControlBean gameControlBean = null;
	
	public String gameServer; //通知服务器登录信息渠道标识
	public String gameChannel;   //游戏渠道标识
	public String gameVersion;   //手游版本
	
	private GameControlBean(){}
	
	public static GameControlBean getInstance() {
		if (gameControlBean == null) {
			synchronized (GameControlBean.class) {
				if (gameControlBean == null) {
					gameControlBean = new GameControlBean();
				}
			}
		}
		return gameControlBean;
	}
	
}
