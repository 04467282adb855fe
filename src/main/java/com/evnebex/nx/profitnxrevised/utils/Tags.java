/*
 * Shared string constants in two groups: keys for SharedPreferences entries, and values for
 * network endpoints, file locations and other named constants used across the app.
 */
package com.evnebex.nx.profitnxrevised.utils;

public class Tags {
    public static final class Preferences {
        /**
         * These keys are mutable statics, so reassigning one changes the key for every later
         * preference read or write.
         */
        public static String COMPANY_LIST = "CompanyList";
        public static String COMPANY_NAME = "CompanyName";
        public static String COMPANY_CODE = "CompanyCode";
        public static String LICENSE_NO = "LicenseNo";
        public static String LAST_UPDATE_ON = "LastUpdateOn";
        /**
         * Key under which ApplicationPreferences stores the selected company as JSON.
         */
        public static String CURRENT_SELECTED_COMPANY = "CurrentSelectedCompany";
    }

    public static final class Constants {
        /**
         * Ends with a query parameter name and "=", so the caller appends the value directly to
         * this string.
         */
        public static String companyListUrl = "http://www.company-list.example/?IMEI=";
        /**
         * This is the only final URL in the class; the other constants can be reassigned at run
         * time.
         */
        public static final String appConfigurationUrl = "http://www.downloads.example/" +
                "Download/app_configuration.json";
        /**
         * Several constants share one declaration, but each is a separate static String.
         */
        public static String CASH_SUMMARY = "CashSummary", CASH_BANK_BALANCE = "CashBankSummary",
                PURCHASE_SUMMARY = "PurchSummary", SALES_SUMMARY = "SalesSummary",
                OUTSTANDING_RECEIVABLE_XML = "OutStandingReceivable";
        public static String OUTSTANDING_PAYABLE_XML = "OutStandingPayable";
        public static String DETAIL_OUTSTANDING_PAYABLE_XML = "DetailOutStandingPayable";
        public static String DETAIL_OUTSTANDING_RECEIVABLE_XML = "DetailOutStandingReceivable";
        /**
         * Both values begin with a slash, so they are joined onto a base path that does not end in
         * one.
         */
        public static String SAVE_FOLDER_NAME = "/ORNATEmFiles/",
                SAVE_FILE_NAME = "/ProfitNXBase.xml";
        public static String ARTISAN_PARTY_SUMMARY = "ArtisanPartySummary";
        public static String COUNTER_SUMMARY = "CounterSummary";
        public static String METAL_CURRENCY_LEDGER = "MetalCurrencyLedger";
        public static String OUTSTANDING_RECEIVABLE = "RecOutStanding";
        public static String OUTSTANDING_PAYABLE = "PayOutStanding";
        public static String LEDGER = "Ledger", LEDGER_MAIN = "LedgerMain", LEDGER_VOUCHER = "LedgerVoucher";
        public static String HTTP_URL = "http://www.files.example/mobile/orn2017/";
        public static String FTP_URL = "ftp.files.example";
        public static String FTP_FOLDER = "/orn2017/";
        public static String FTP_USER_NAME = "FTP_USER_PLACEHOLDER";
        public static String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
        public static String PARTY_SUMMARY = "ArtPrtSm";
        public static String STOCK_STATEMENT = "Stock";
        public static String TRIAL_BAL = "TrialBal";
    }
}
