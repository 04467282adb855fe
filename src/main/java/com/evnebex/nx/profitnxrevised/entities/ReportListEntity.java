/*
 * Mirrors one row of the downloadinfo table, as built by DbDownloadInfo.getReportData, which fills
 * each field from the matching column.
 */
package com.evnebex.nx.profitnxrevised.entities;

public class ReportListEntity
{
    /**
     * The table's autoincrement key; it stays 0 on an instance never filled from the database.
     */
    private int downloadId;
    private String companyName;
    private String companyCode;
    private String fileName;
    private String date;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDate() {
        return date;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
