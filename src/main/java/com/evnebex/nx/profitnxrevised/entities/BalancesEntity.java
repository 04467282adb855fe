/*
 * Holds six balance figures as strings and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (cash, bank, sales, purchase, stock, outstanding) because a Parcel is read back by position.
 * CREATOR is what the framework calls to rebuild instances and arrays.
 */
package com.evnebex.nx.profitnxrevised.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BalancesEntity implements Parcelable
{

	private String CASH;
	private String  BANK;
	private String  SALES;
	private String  PURCHASE;
	private String  STOCK;
	private String  OUTSTANDING;
	
	public BalancesEntity() {
	}

	public String getBANK() {
		return BANK;
	}

	public String getCASH() {
		return CASH;
	}

	public String getOUTSTANDING() {
		return OUTSTANDING;
	}

	public String getPURCHASE() {
		return PURCHASE;
	}

	public String getSALES() {
		return SALES;
	}

	public String getSTOCK() {
		return STOCK;
	}

	public void setBANK(String bANK) {
		BANK = bANK;
	}

	public void setCASH(String cASH) {
		CASH = cASH;
	}

	public void setOUTSTANDING(String oUTSTANDING) {
		OUTSTANDING = oUTSTANDING;
	}

	public void setPURCHASE(String pURCHASE) {
		PURCHASE = pURCHASE;
	}

	public void setSALES(String sALES) {
		SALES = sALES;
	}

	public void setSTOCK(String sTOCK) {
		STOCK = sTOCK;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means writing it here and reading it in the Parcel constructor at the
		// same position; otherwise every later field is read shifted by one.
		dest.writeString(CASH);
		dest.writeString(BANK);
		dest.writeString(SALES);
		dest.writeString(PURCHASE);
		dest.writeString(STOCK);
		dest.writeString(OUTSTANDING);
	}


	protected BalancesEntity(Parcel in) {
		CASH = in.readString();
		BANK = in.readString();
		SALES = in.readString();
		PURCHASE = in.readString();
		STOCK = in.readString();
		OUTSTANDING = in.readString();
	}

	public static final Creator<BalancesEntity> CREATOR = new Creator<BalancesEntity>() {
		@Override
		public BalancesEntity createFromParcel(Parcel in) {
			return new BalancesEntity(in);
		}

		@Override
		public BalancesEntity[] newArray(int size) {
			return new BalancesEntity[size];
		}
	};
}
