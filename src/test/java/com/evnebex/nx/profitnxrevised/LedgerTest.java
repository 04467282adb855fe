package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.evnebex.nx.profitnxrevised.databsae.DbDownloadInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Account -> Ledger fetches LedgerMain and LedgerVoucher and lists the accounts; its search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class LedgerTest {
    /**
     * Column lists for the tables the app reads. Each row given to sqlite must hold its values in
     * this order, and the number of commas here decides how many placeholders an insert gets.
     */
    static final String MAIN = "AccName TEXT, DisClosingAmount REAL, DisClCrDr TEXT, AccMasterId TEXT";
    static final String VOUCHERS = "VouNo TEXT, VouDate TEXT, Particulars TEXT, CreditVouAmount REAL, DebitVouAmount REAL, ClosingBalCrDr TEXT, AccId TEXT";
    static final String OUTSTANDING = "AccName TEXT, ClBal REAL, CityName TEXT, AccMasterId TEXT";
    static final String BILLS = "VouNo TEXT, VouDate TEXT, VouAmount REAL, PndAmt REAL, DueDate TEXT, Days TEXT, AccSubId TEXT";

    @Rule
    public final StandIns servers = new StandIns();

    /** A SQLite file holding one table, named like the file, of the given columns and rows. */
    static File sqlite(File file, String table, String columns, Object[]... rows) {
        // The old file is deleted so the database opens empty. A leftover file would already hold
        // the table, and the plain CREATE TABLE below would then fail.
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        // One "?" per comma-separated column, so MAIN's four columns give "?,?,?,?". Every row
        // must have exactly that many values.
        String marks = String.join(",", Collections.nCopies(columns.split(",").length, "?"));
        for (Object[] row : rows) {
            // Values are bound rather than joined into the SQL, so names holding quotes or commas
            // go in unchanged.
            db.execSQL("INSERT INTO " + table + " VALUES (" + marks + ")", row);
        }
        db.close();
        return file;
    }

    /** The server's /L100/C01/<table>.ZIP holding <table>.SQLITE. */
    static void serve(StandIns servers, String table, String columns, Object[]... rows) throws Exception {
        // The SQLite file is built in a temporary file, copied into the ZIP and then deleted, so
        // only the ZIP is left on the server.
        File db = sqlite(File.createTempFile(table, ".db"), table, columns, rows);
        // The server path combines license L100 and company C01. TestData.company always writes
        // LicenseNo L100, and the tests use company code C01.
        File zip = servers.file("L100/C01/" + table + ".ZIP");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry is named <table>.SQLITE, the name the device copy has after a download
            // (see onDevice).
            out.putNextEntry(new ZipEntry(table + ".SQLITE"));
            out.write(Files.readAllBytes(db.toPath()));
        }
        db.delete();
    }

    /** Cuts the server's /L100/C01/<table>.ZIP in half, so that it cannot be unzipped. */
    static void truncate(StandIns servers, String table) throws Exception {
        File zip = servers.file("L100/C01/" + table + ".ZIP");
        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeps the first half of the bytes, rounded down; a 101-byte ZIP keeps 50.
        Files.write(zip.toPath(), Arrays.copyOf(whole, whole.length / 2));
    }

    /** The device's copy of <table>.SQLITE, as a finished download leaves it. */
    static void onDevice(String table, String columns, Object[]... rows) {
        // The same ProfitNXFiles/L100/C01 folder that ReportsTest checks for downloaded files.
        sqlite(new File(Environment.getExternalStorageDirectory(), "ProfitNXFiles/L100/C01/" + table + ".SQLITE"), table, columns, rows);
    }

    /**
     * Rows in MAIN's column order: name, closing amount, Cr/Dr and the account id. The first test
     * expects 1250.5 with "Cr" to show as "1,250.50 Cr".
     */
    static final Object[][] ACCOUNTS = {
            {"Alibaba Imports", 300.0, "Dr", "1"}, {"Bakery Corner", 1250.5, "Cr", "2"}, {"Central Bank", 75.0, "Dr", "3"}};

    static void serveLedger(StandIns servers) throws Exception {
        serve(servers, "LedgerMain", MAIN, ACCOUNTS);
        // Vouchers for accounts "2" and "1". The tests only check that this table is downloaded
        // beside LedgerMain, not its rows.
        serve(servers, "LedgerVoucher", VOUCHERS,
                new Object[]{"V1", "01/03/2024", "Opening", 1000.0, 0.0, "Cr", "2"},
                new Object[]{"V2", "05/03/2024", "Sale", 500.5, 250.0, "Cr", "2"},
                new Object[]{"V3", "06/03/2024", "Other", 10.0, 20.0, "Dr", "1"});
    }

    /** From the app's start to the sub menu the dashboard row opens. */
    static Activity openSubMenu(StandIns servers, String row) throws Exception {
        // The company is given no balances and no rights.
        Activity dashboard = openDashboard(servers, "Alpha Traders", TestData.company("C01", "Alpha Traders", ""));
        // Waits until the row's text is shown before clicking it.
        waitUntil(() -> texts(dashboard).contains(row));
        clickText(dashboard, row);
        // next() gives the activity that the click started.
        return next();
    }

    /** From the app's start to the list the sub menu item opens. */
    static Activity openList(StandIns servers, String row, String item) throws Exception {
        // tap yields the Intent it started, or null when none was started. The message then
        // carries the latest toast, which is how the app reports a failed download.
        Intent list = tap(openSubMenu(servers, row), item);
        assertNotNull("no list opened: " + ShadowToast.getTextOfLatestToast(), list);
        return start(list);
    }

    /** Opens the list of the given table as a finished download leaves the app. */
    static LedgerOutStandingMain openOnDevice(String table) {
        // These fields are set to the values a download through the sub menu would leave, so the
        // list reads LedgerMain or OutstandingReceivable from the device file that onDevice wrote.
        ProfitNXApplication app = (ProfitNXApplication) app();
        app.compCode = "C01";
        app.licNo = "L100";
        app.compName = "Alpha Traders";
        // "Account" for LedgerMain and "Outstanding" for any other table, matching the dashboard
        // row each list belongs to.
        app.menuItemCaption = table.equals("LedgerMain") ? "Account" : "Outstanding";
        app.XMLFileName = table;
        return Robolectric.buildActivity(LedgerOutStandingMain.class).setup().get();
    }

    /** The account names listed, in order. */
    static List<String> names(LedgerOutStandingMain list) {
        // Lets pending work run first, so the rows reflect the latest search query.
        waitUntil(() -> true);
        List<String> names = new ArrayList<>();
        // Reads only the child views laid out. The tall h1500dp screen of @Config lets every row
        // of these small lists be laid out.
        for (int i = 0; i < list.rvLedgerOutstandingMain.getChildCount(); i++) {
            // The first text of each row is taken as the account name.
            names.add(texts(list.rvLedgerOutstandingMain.getChildAt(i)).get(0));
        }
        return names;
    }

    @After
    public void idle() {
        // Drains pending work after each test, so that nothing started in one test runs in the
        // next.
        waitUntil(() -> true);
    }

    @Test
    public void ledgerListsAccountsWithClosingBalanceAndCrDr() throws Exception {
        // Shows amounts grouped with two decimals followed by Cr/Dr, as in "1,250.50 Cr".
        // LedgerVoucher is also stored on the device, though the list shows only LedgerMain.
        serveLedger(servers);
        Activity ledger = openList(servers, "Account", "Ledger");

        assertTrue(ledger instanceof LedgerOutStandingMain);
        assertTrue(texts(ledger).containsAll(Arrays.asList("Account -> Ledger", "Alibaba Imports", "300.00 Dr",
                "Bakery Corner", "1,250.50 Cr", "Central Bank", "75.00 Dr")));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ProfitNXFiles/L100/C01/LedgerVoucher.SQLITE").exists());
    }

    @Test
    public void secondOpenWithTheSameLastUpdateDoesNotDownloadAgain() throws Exception {
        serveLedger(servers);
        Activity subMenu = openSubMenu(servers, "Account");
        assertNotNull(tap(subMenu, "Ledger"));
        DbDownloadInfo records = new DbDownloadInfo(subMenu);
        // Both tables are recorded with the company's last-update date from TestData.
        assertEquals(TestData.LAST_UPDATE, records.getReportData("C01", "Alpha Traders", "LedgerMain").get(0).getDate());
        assertEquals(TestData.LAST_UPDATE, records.getReportData("C01", "Alpha Traders", "LedgerVoucher").get(0).getDate());

        // gone from the server: a second download would fail
        assertTrue(servers.file("L100/C01/LedgerMain.ZIP").delete());
        assertTrue(servers.file("L100/C01/LedgerVoucher.ZIP").delete());
        // With both ZIPs deleted, the only way this tap can yield the list's Intent is without
        // downloading again.
        Intent again = tap(subMenu, "Ledger");
        assertNotNull("downloaded again: " + ShadowToast.getTextOfLatestToast(), again);
        assertEquals(LedgerOutStandingMain.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void ledgerThatCannotBeUnzippedSaysSoAndOpensNoList() throws Exception {
        serveLedger(servers);
        // Only LedgerMain is spoiled. The tap must still start nothing and show the unzip failure
        // message.
        truncate(servers, "LedgerMain");
        Activity subMenu = openSubMenu(servers, "Account");

        assertNull(tap(subMenu, "Ledger"));
        assertEquals(subMenu.getString(R.string.msg_unzip_process_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsNamePrefixesBeforeOtherMatches() {
        onDevice("LedgerMain", MAIN, ACCOUNTS);
        LedgerOutStandingMain ledger = openOnDevice("LedgerMain");

        // "ba" starts "Bakery Corner" and appears inside "Alibaba Imports" and, ignoring case, in
        // "Central Bank". The name that starts with the query comes first, and the others keep
        // their table order.
        ledger.svSearchLedgerOutStanding.setQuery("ba", false);
        assertEquals(Arrays.asList("Bakery Corner", "Alibaba Imports", "Central Bank"), names(ledger));

        // "bank" is in no other name, so one row is left.
        ledger.svSearchLedgerOutStanding.setQuery("bank", false);
        assertEquals(Collections.singletonList("Central Bank"), names(ledger));
    }
}
