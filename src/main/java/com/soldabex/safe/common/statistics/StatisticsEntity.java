/*
 * Plain Serializable holder for one logged statistics event, with public fields and a no-argument
 * constructor.
 */
package com.soldabex.safe.common.statistics;

import java.io.Serializable;

/**
 * 用途：数据统计记录日志类
 * 
 */
public class StatisticsEntity implements Serializable {

	public long _id;
	/**
	 * 功能
	 */
	public String eventId;
	/**
	 * 点击时间
	 */
	public long eventTime;
	/**
	 * 点击次数
	 */
	public int eventCount;

	public StatisticsEntity() {
	}
}
