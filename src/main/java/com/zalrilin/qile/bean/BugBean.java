/*
 * Plain holder for one crash's message text and the time it was recorded.
 */
package com.zalrilin.qile.bean;

//崩溃信息
public class BugBean {
	public String bugMsg;
	public String bugTime;
}
