/*
 * Holds a traffic calibration result as five strings: status, total, unused, used and a used flag.
 * The getters and setters do no parsing or checking, and every field stays null until it is set.
 */
package com.soldabex.safe.home.main.unicom_ln.current.entity;

import java.io.Serializable;

/**
 * Traffic calibration result (the GPRS part of the reply); like BalanceSelectEntity every value
 * is kept as the String it was set with, so callers parse the amounts themselves.
 */
public class TrafficCalibrationEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 总流量
	 */
	private String total;

	/**
	 * 剩余流量
	 */
	private String unused;

	/**
	 * 已用流量
	 */
	private String used;

	/**
	 * 已用标记
	 */
	private String usedflag;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUnused() {
		return unused;
	}

	public void setUnused(String unused) {
		this.unused = unused;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	/**
	 * No values of usedflag are defined here; it is stored and returned unchanged.
	 */
	public String getUsedflag() {
		return usedflag;
	}

	public void setUsedflag(String usedflag) {
		this.usedflag = usedflag;
	}
}
