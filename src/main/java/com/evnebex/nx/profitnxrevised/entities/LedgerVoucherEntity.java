/*
 * Carries one ledger voucher row (number, date, particulars, debit and credit amounts), all kept
 * as strings exactly as set. Any numeric parsing or formatting happens in the code that fills or
 * reads it. Unlike BalancesEntity it is not Parcelable, so it cannot go into a Bundle or Intent as
 * it stands.
 */
package com.evnebex.nx.profitnxrevised.entities;

public class LedgerVoucherEntity
{

	private String ledgerDebitAmount;
	private String ledgerParticulars;
	private String ledgerVoucherDate;
	private String ledgerVoucherNo;
	private String ledgerCreditAmount;

	public String getLedgerCreditAmount() {
		return ledgerCreditAmount;
	}

	public String getLedgerDebitAmount() {
		return ledgerDebitAmount;
	}

	public String getLedgerParticulars() {
		return ledgerParticulars;
	}

	public String getLedgerVoucherDate() {
		return ledgerVoucherDate;
	}

	public String getLedgerVoucherNo() {
		return ledgerVoucherNo;
	}

	public void setLedgerCreditAmount(String ledgerCreditAmount) {
		this.ledgerCreditAmount = ledgerCreditAmount;
	}

	public void setLedgerDebitAmount(String ledgerDebitAmount) {
		this.ledgerDebitAmount = ledgerDebitAmount;
	}

	public void setLedgerParticulars(String ledgerParticulars) {
		this.ledgerParticulars = ledgerParticulars;
	}

	public void setLedgerVoucherDate(String ledgerVoucherDate) {
		this.ledgerVoucherDate = ledgerVoucherDate;
	}

	public void setLedgerVoucherNo(String ledgerVoucherNo) {
		this.ledgerVoucherNo = ledgerVoucherNo;
	}
	
	
}
