/*
 * Holds one outstanding item as strings: voucher number and date, due date, day count, amount and
 * pending amount. Nothing here converts or checks the values, so readers must parse day counts and
 * amounts themselves and cope with whatever text was set.
 */
package com.evnebex.nx.profitnxrevised.entities;

public class OutstandingDetailsEntity
{

	private String outstandingAmount;
	private String outstandingDays;
	private String outstandingDueDate;
	/**
	 * Stored apart from outstandingAmount, and nothing here keeps the two consistent.
	 */
	private String outstandingPendingAmount;
	private String outstandingVoucherDate;
	private String outstandingVoucherNo;
	
	public String getOutstandingAmount() {
		return outstandingAmount;
	}
	public String getOutstandingDays() {
		return outstandingDays;
	}
	public String getOutstandingDueDate() {
		return outstandingDueDate;
	}
	public String getOutstandingPendingAmount() {
		return outstandingPendingAmount;
	}
	public String getOutstandingVoucherDate() {
		return outstandingVoucherDate;
	}
	public String getOutstandingVoucherNo() {
		return outstandingVoucherNo;
	}
	public void setOutstandingAmount(String outstandingAmount) {
		this.outstandingAmount = outstandingAmount;
	}
	public void setOutstandingDays(String outstandingDays) {
		this.outstandingDays = outstandingDays;
	}
	public void setOutstandingDueDate(String outstandingDueDate) {
		this.outstandingDueDate = outstandingDueDate;
	}
	public void setOutstandingPendingAmount(String outstandingPendingAmount) {
		this.outstandingPendingAmount = outstandingPendingAmount;
	}
	public void setOutstandingVoucherDate(String outstandingVoucherDate) {
		this.outstandingVoucherDate = outstandingVoucherDate;
	}
	public void setOutstandingVoucherNo(String outstandingVoucherNo) {
		this.outstandingVoucherNo = outstandingVoucherNo;
	}
	
}
