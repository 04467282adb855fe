/*
 * Describes one company by code, name, license number and last-update text, and links its balances
 * and menu rights. It can be passed through a Parcel, though only the four strings travel that
 * way.
 */
package com.evnebex.nx.profitnxrevised.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyEntity implements Parcelable
{
	private String CompanyCode;
	private String CompanyName;
	private String LicenseNo;
	private String LastUpdateOn;
	/**
	 * Kept only in memory; neither this nor companyRightsEntity is written to a Parcel.
	 */
	private BalancesEntity balancesEntity;
	private CompanyRightsEntity companyRightsEntity;
	
	public CompanyEntity() {
	}

	public BalancesEntity getBalancesEntity() {
		return balancesEntity;
	}

	public String getCompanyCode() {
		return CompanyCode;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public CompanyRightsEntity getCompanyRightsEntity() {
		return companyRightsEntity;
	}

	public String getLastUpdateOn() {
		return LastUpdateOn;
	}

	public String getLicenseNo() {
		return LicenseNo;
	}

	public void setBalancesEntity(BalancesEntity balancesEntity) {
		this.balancesEntity = balancesEntity;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setCompanyRightsEntity(CompanyRightsEntity companyRightsEntity) {
		this.companyRightsEntity = companyRightsEntity;
	}

	public void setLastUpdateOn(String lastUpdateOn) {
		LastUpdateOn = lastUpdateOn;
	}

	public void setLicenseNo(String licenseNo) {
		LicenseNo = licenseNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only the four string fields are written, so an instance rebuilt from a Parcel has null
	 * balancesEntity and companyRightsEntity. The caller must attach them again after unparcelling
	 * if they are needed.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CompanyCode);
		dest.writeString(CompanyName);
		dest.writeString(LicenseNo);
		dest.writeString(LastUpdateOn);
	}


	/**
	 * Reads the strings in the order writeToParcel wrote them. Changing one order without the
	 * other swaps field values, for example code and name.
	 */
	protected CompanyEntity(Parcel in) {
		CompanyCode = in.readString();
		CompanyName = in.readString();
		LicenseNo = in.readString();
		LastUpdateOn = in.readString();
	}

	public static final Creator<CompanyEntity> CREATOR = new Creator<CompanyEntity>() {
		@Override
		public CompanyEntity createFromParcel(Parcel in) {
			return new CompanyEntity(in);
		}

		@Override
		public CompanyEntity[] newArray(int size) {
			return new CompanyEntity[size];
		}
	};
}
