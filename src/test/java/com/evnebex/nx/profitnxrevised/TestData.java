package com.evnebex.nx.profitnxrevised;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Data the servers and the device hold in tests, in the formats the app reads. */
final class TestData {
    /**
     * The last-update date of every company. Tests compare each recorded download date against it,
     * and UDFTest splits this same text into date and time.
     */
    static final String LAST_UPDATE = "15/03/2024 10:45:30 AM";

    private TestData() {
    }

    /** One OnDemandProfit; balances is "" for none, each right is "Menu" or "Menu|Report". */
    static String company(String code, String name, String balances, String... rights) {
        // LicenseNo is always L100, which matches the L100 folder under which the tests put server
        // ZIPs and device files.
        StringBuilder xml = new StringBuilder("<OnDemandProfit><CompanyCode>").append(code)
                .append("</CompanyCode><CompanyName>").append(name)
                .append("</CompanyName><LicenseNo>L100</LicenseNo><LastUpdateOn>").append(LAST_UPDATE)
                .append("</LastUpdateOn>");
        if (!balances.isEmpty()) {
            // The balances XML is escaped, so it is carried as text inside Balances: "<Balance>"
            // becomes "&lt;Balance&gt;".
            xml.append("<Balances>").append(balances.replace("<", "&lt;").replace(">", "&gt;")).append("</Balances>");
        }
        if (rights.length > 0) {
            xml.append("<CompanyRights>");
            for (String right : rights) {
                // split takes a regular expression, so "|" is escaped. "Cash|CashFlow" gives a
                // Menu and a Report, while a right with no "|" gives only a Menu.
                String[] parts = right.split("\\|");
                xml.append("<MenuRights><Menu>").append(parts[0]).append("</Menu>");
                if (parts.length > 1) {
                    xml.append("<Report>").append(parts[1]).append("</Report>");
                }
                xml.append("</MenuRights>");
            }
            xml.append("</CompanyRights>");
        }
        return xml.append("</OnDemandProfit>").toString();
    }

    static String companyList(String... companies) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><DocumentElement>" + String.join("", companies) + "</DocumentElement>";
    }

    static String twoCompanies() {
        // C01 has CASH 1500.5 and BANK -250 balances, and C02 has none.
        return companyList(
                company("C01", "Alpha Traders", "<Balance><CASH>1500.5</CASH><BANK>-250</BANK></Balance>"),
                company("C02", "Beta Stores", ""));
    }

    static void write(File file, String text) throws IOException {
        // Missing parent folders are created first, so paths such as "company-list/<IMEI>.xml" can
        // be written to an empty folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The company list the app saved for offline use. */
    static File offlineFile() {
        return new File(Environment.getExternalStorageDirectory(), "ProfitNXBase.xml");
    }
}
