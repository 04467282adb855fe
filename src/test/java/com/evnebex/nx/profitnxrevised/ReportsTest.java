package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.evnebex.nx.profitnxrevised.databsae.DbDownloadInfo;
import com.evnebex.nx.profitnxrevised.entities.ReportListEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A report tap fetches the report's ZIP over FTP once and opens its PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * A few ASCII bytes that begin like a PDF, compared byte for byte with the unpacked file.
     */
    private static final byte[] PDF = "%PDF-1.4 cash".getBytes(StandardCharsets.US_ASCII);

    @Rule
    public final StandIns servers = new StandIns();

    @Test
    public void cashReportIsDownloadedOnceAndOpensFromTheDeviceAfterwards() throws Exception {
        // The ZIP holds one entry, CashSummary.PDF, which is unpacked under the same name.
        File zip = servers.file("L100/C01/CashSummary.ZIP");
        writeZip(zip, "CashSummary.PDF");
        Activity reports = open("Cash", "Cash Summary");

        assertOpens(tap(reports, "Cash Summary"), "CashSummary.PDF");
        assertArrayEquals(PDF, Files.readAllBytes(deviceFile("CashSummary.PDF").toPath()));
        // Exactly one record for CashSummary, carrying TestData.LAST_UPDATE.
        List<ReportListEntity> recorded = new DbDownloadInfo(reports).getReportData("C01", "Alpha Traders", "CashSummary");
        assertEquals(1, recorded.size());
        assertEquals(TestData.LAST_UPDATE, recorded.get(0).getDate());

        // recorded with the same last-update date: no second download
        assertTrue(zip.delete());
        assertOpens(tap(reports, "Cash Summary"), "CashSummary.PDF");

        // Offline, the PDF already on the device still opens.
        goOffline();
        assertOpens(tap(reports, "Cash Summary"), "CashSummary.PDF");

        // With the file gone and no connection, the tap yields no Intent and the go-online toast
        // is shown.
        assertTrue(deviceFile("CashSummary.PDF").delete());
        assertNull(tap(reports, "Cash Summary"));
        assertEquals(reports.getString(R.string.msg_go_online_for_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trialBalanceSheetFromTheAccountSubMenuIsDownloadedOnce() throws Exception {
        File zip = servers.file("L100/C01/TrialBal.ZIP");
        writeZip(zip, "TrialBal.PDF");
        // The "Account|TrialBal" right puts Trial Balance Sheet in the Account sub menu. The Cash
        // test passes no rights.
        Activity subMenu = open("Account", "Trial Balance Sheet", "Account|TrialBal");

        assertOpens(tap(subMenu, "Trial Balance Sheet"), "TrialBal.PDF");
        assertEquals(TestData.LAST_UPDATE, new DbDownloadInfo(subMenu).getReportData("C01", "Alpha Traders", "TrialBal").get(0).getDate());

        // As in the Cash test, a second tap after the ZIP is deleted must open the stored file
        // without downloading.
        assertTrue(zip.delete());
        assertOpens(tap(subMenu, "Trial Balance Sheet"), "TrialBal.PDF");

        goOffline();
        assertTrue(deviceFile("TrialBal.PDF").delete());
        assertNull(tap(subMenu, "Trial Balance Sheet"));
        assertEquals(subMenu.getString(R.string.msg_go_online_for_file), ShadowToast.getTextOfLatestToast());
    }

    /** From the app's start to the list the dashboard row opens, showing the report. */
    private Activity open(String row, String report, String... rights) throws Exception {
        // The rights, given as "Menu" or "Menu|Report", are written into the company list that the
        // dashboard is opened with.
        Activity dashboard = openDashboard(servers, "Alpha Traders", TestData.company("C01", "Alpha Traders", "", rights));
        waitUntil(() -> texts(dashboard).contains(row));
        clickText(dashboard, row);
        Activity list = next();
        waitUntil(() -> texts(list).contains(report));
        return list;
    }

    private static void assertOpens(Intent intent, String pdf) {
        // On a null Intent, the latest toast is shown as the reason no viewer started.
        assertNotNull("no viewer started: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The URI comes from the app's FileProvider authority, and the viewer is given read
        // permission through FLAG_GRANT_READ_URI_PERMISSION.
        assertEquals("com.evnebex.nx.profitnxrevised.provider", intent.getData().getAuthority());
        // Only the end of the path is checked, so the provider's root name is not part of the
        // check.
        assertTrue(intent.getData().getPath().endsWith("/ProfitNXFiles/L100/C01/" + pdf));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static File deviceFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "ProfitNXFiles/L100/C01/" + name);
    }

    private static void writeZip(File zip, String entry) throws Exception {
        // Creates the server's L100/C01 folders before writing a ZIP that holds one entry with the
        // PDF bytes.
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(PDF);
        }
    }
}
