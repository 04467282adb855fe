/*
 * Holds one account line of an outstanding listing: accName, accMasterId, cityName, two double
 * amounts and the disClCrDr string. cloneLedgerOutstandingMainEntity copies an instance field by
 * field. Parcelable support lets instances pass between components, provided the writer and the
 * Parcel constructor keep the same field order and types.
 */
package com.evnebex.nx.profitnxrevised.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class LedgerOutstandingMainEntity implements Parcelable
{

	private String accName;
	private double disClosingAmount;
	private String disClCrDr;
	private String accMasterId;
	private double clBal;
	private String cityName;

	/**
	 * Builds the copy from le, not from this, so any instance can be the receiver. le must not be
	 * null. Since all six fields are strings or doubles, the result shares no mutable state with
	 * le.
	 */
	public LedgerOutstandingMainEntity cloneLedgerOutstandingMainEntity(LedgerOutstandingMainEntity le)
	{
		LedgerOutstandingMainEntity ledgerOutstandingMainEntity = new LedgerOutstandingMainEntity();
		ledgerOutstandingMainEntity.setAccName(le.getAccName());
		ledgerOutstandingMainEntity.setDisClosingAmount(le.getDisClosingAmount());
		ledgerOutstandingMainEntity.setDisClCrDr(le.getDisClCrDr());
		ledgerOutstandingMainEntity.setAccMasterId(le.getAccMasterId());
		ledgerOutstandingMainEntity.setClBal(le.getClBal());
		ledgerOutstandingMainEntity.setCityName(le.getCityName());
		return ledgerOutstandingMainEntity;
	}

	public String getAccMasterId() {
		return accMasterId;
	}

	public String getAccName() {
		return accName;
	}

	public String getCityName() {
		return cityName;
	}

	public double getClBal() {
		return clBal;
	}

	public String getDisClCrDr() {
		return disClCrDr;
	}

	public double getDisClosingAmount() {
		return disClosingAmount;
	}

	public void setAccMasterId(String accMasterId) {
		this.accMasterId = accMasterId;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClBal(double clBal) {
		this.clBal = clBal;
	}

	public void setDisClCrDr(String disClCrDr) {
		this.disClCrDr = disClCrDr;
	}

	public void setDisClosingAmount(double disClosingAmount) {
		this.disClosingAmount = disClosingAmount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings and doubles are interleaved here, and the Parcel constructor reads them with
	 * readString and readDouble in exactly this sequence. A type or order mismatch corrupts every
	 * following field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accName);
		dest.writeDouble(disClosingAmount);
		dest.writeString(disClCrDr);
		dest.writeString(accMasterId);
		dest.writeDouble(clBal);
		dest.writeString(cityName);
	}

	/**
	 * Leaves both doubles at 0.0 and all strings null until the setters or the clone method fill
	 * them.
	 */
	public LedgerOutstandingMainEntity() {
	}

	protected LedgerOutstandingMainEntity(Parcel in) {
		accName = in.readString();
		disClosingAmount = in.readDouble();
		disClCrDr = in.readString();
		accMasterId = in.readString();
		clBal = in.readDouble();
		cityName = in.readString();
	}

	public static final Creator<LedgerOutstandingMainEntity> CREATOR = new Creator<LedgerOutstandingMainEntity>() {
		@Override
		public LedgerOutstandingMainEntity createFromParcel(Parcel in) {
			return new LedgerOutstandingMainEntity(in);
		}

		@Override
		public LedgerOutstandingMainEntity[] newArray(int size) {
			return new LedgerOutstandingMainEntity[size];
		}
	};
}
