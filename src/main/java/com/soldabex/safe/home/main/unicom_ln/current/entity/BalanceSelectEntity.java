/*
 * Holds one balance query result as plain strings: a message and status next to four bill figures,
 * each set and read through its own getter and setter. The class is Serializable, so a filled
 * instance can be passed or stored in one piece.
 */
package com.soldabex.safe.home.main.unicom_ln.current.entity;

import java.io.Serializable;

public class BalanceSelectEntity implements Serializable {

	/**
	 * Fixed id checked on deserialization; changing it makes instances serialized under the old
	 * value unreadable.
	 */
	private static final long serialVersionUID = 1622869952241693355L;

	/**
	 * 字符串信息
	 */
	private String msg;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 实时话费
	 */
	private String realTimeBill;

	/**
	 * 信用额度
	 */
	private String credit;

	/**
	 * 结余话费
	 */
	private String balanceBill;

	/**
	 * 停机话费
	 */
	private String stopCallBill;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRealTimeBill() {
		return realTimeBill;
	}

	public void setRealTimeBill(String realTimeBill) {
		this.realTimeBill = realTimeBill;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getBalanceBill() {
		return balanceBill;
	}

	public void setBalanceBill(String balanceBill) {
		this.balanceBill = balanceBill;
	}

	public String getStopCallBill() {
		return stopCallBill;
	}

	public void setStopCallBill(String stopCallBill) {
		this.stopCallBill = stopCallBill;
	}

	@Override
	public String toString() {
		// Only the four bill figures are printed; msg and status are left out of the text.
		return "BalanceSelectEntity [realTimeBill=" + realTimeBill + ", credit=" + credit + ", balanceBill="
				+ balanceBill + ", stopCallBill=" + stopCallBill + "]";
	}

}
