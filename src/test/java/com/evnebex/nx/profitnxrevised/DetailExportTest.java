/*
 * Drives an account's detail screen in three tests. The first reads a ledger account's vouchers
 * with their total and closing rows. The second checks the same sums on a screen built straight
 * from values set on the application. The third reads a receivable account's bills and uses the
 * SMS, Generate PDF and Share PDF icons. The nested PdfDocument shadow lets PDF export run under
 * Robolectric and keeps the page and canvas the app used, so the last test can check the file, the
 * intents and where the list was drawn.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static com.evnebex.nx.profitnxrevised.LedgerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An account's vouchers or bills, and their Generate PDF, Share PDF and SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class DetailExportTest {
    @Rule
    public final StandIns servers = new StandIns();

    @After
    public void idle() {
        // The condition holds at once, so this runs the queued main-looper work once before the
        // test ends.
        waitUntil(() -> true);
    }

    /** Each row of the detail table, its shown texts joined by spaces. */
    private static List<String> rows(LedgerOutstandingDetail detail) {
        // Reads only the rows the RecyclerView has laid out as children, each as the texts it
        // shows, in layout order.
        RecyclerView table = detail.rvLedgerOutstandingDetails;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.add(String.join(" ", texts(table.getChildAt(i))));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ledgerAccountShowsItsVouchersTotalAndClosingBalance() throws Exception {
        serveLedger(servers);
        Activity ledger = openList(servers, "Account", "Ledger");
        clickText(ledger, "Bakery Corner");
        LedgerOutstandingDetail detail = (LedgerOutstandingDetail) next();

        assertTrue(texts(detail).contains("Account -> Ledger of Bakery Corner"));
        // The total row sums each column: 1,000.00 + 500.50 = 1,500.50 credit and 0.00 + 250.00 =
        // 250.00 debit. The closing balance is their difference, 1,250.50.
        assertEquals(Arrays.asList("Vou No. Vou Dt. Particulars Cr Amt Dr Amt",
                "V1 01/03/2024 Opening 1,000.00 0.00", "V2 05/03/2024 Sale 500.50 250.00",
                "Total 1,500.50 250.00", "Closing Balance 1,250.50"), rows(detail));
        assertEquals(View.VISIBLE, detail.ivGeneratePdf.getVisibility());
        assertEquals(View.GONE, detail.ivSendSms.getVisibility());
    }

    @Test
    public void totalRowSumsTheAccountsVouchersAndClosingBalanceTakesTheOtherSide() {
        // V3 belongs to account 6, so its 999.00 on each side is left out of account 5's sums
        // below. The fourth value is the credit and the fifth is the debit.
        onDevice("LedgerVoucher", VOUCHERS, new Object[]{"V1", "01/03/2024", "Sale", 0.0, 120.25, "Dr", "5"},
                new Object[]{"V2", "02/03/2024", "Receipt", 50.0, 0.0, "Dr", "5"},
                new Object[]{"V3", "03/03/2024", "Other", 999.0, 999.0, "Cr", "6"},
                new Object[]{"V4", "04/03/2024", "Sale", 0.0, 1000.0, "Dr", "5"});
        // These fields are set before the activity is built, because setup() runs its creation,
        // and the screen shows the account chosen here.
        ProfitNXApplication app = (ProfitNXApplication) app();
        app.compCode = "C01";
        app.licNo = "L100";
        app.SubSqliteFile = "LedgerVoucher";
        app.id = "5";
        app.accName = "Kiran Dairy";
        app.bal = "1070.25";
        app.CrOrDr = "Dr";
        LedgerOutstandingDetail detail = Robolectric.buildActivity(LedgerOutstandingDetail.class).setup().get();

        RecyclerView table = detail.rvLedgerOutstandingDetails;
        assertEquals(6, table.getChildCount());
        View total = table.getChildAt(4);
        assertEquals("50.00", text(total, R.id.tvLedgerCreditAmount));
        // Debits 120.25 + 1,000.00 = 1,120.25, against the 50.00 credit from V2.
        assertEquals("1,120.25", text(total, R.id.tvLedgerDebitAmount));
        View closing = table.getChildAt(5);
        assertEquals("Closing Balance", text(closing, R.id.tvLedgerParticulars));
        // The 1,070.25 balance is Dr, so it goes in the credit column, the side that squares the
        // totals: 50.00 + 1,070.25 = 1,120.25.
        assertEquals("1,070.25", text(closing, R.id.tvLedgerCreditAmount));
        assertEquals("", text(closing, R.id.tvLedgerDebitAmount));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void receivableDetailExportsAPdfSharesItAndSendsTheBalanceBySms() throws Exception {
        serve(servers, "OutstandingReceivable", OUTSTANDING, new Object[]{"Anand Agencies", 400.0, "Pune", "3"});
        serve(servers, "DetailOutStandingReceivable", BILLS,
                new Object[]{"B1", "01/03/2024", 500.0, 300.0, "15/03/2024", "14", "3"},
                new Object[]{"B2", "08/03/2024", 100.0, 100.0, "22/03/2024", "7", "3"});
        Activity list = openList(servers, "Outstanding", "Account Receivable");
        clickText(list, "Anand Agencies");
        LedgerOutstandingDetail detail = (LedgerOutstandingDetail) next();
        // The receivable's closing balance equals the pending amounts, 300.00 + 100.00 = 400.00,
        // and there is no total row.
        assertEquals(Arrays.asList("Vou No. Vou Dt. Vou Amt Pend Amt Due Dt. Days",
                "B1 01/03/2024 500.00 300.00 15/03/2024 14", "B2 08/03/2024 100.00 100.00 22/03/2024 7",
                "Closing Balance 400.00"), rows(detail));

        click(detail.ivSendSms);
        Intent sms = nextIntent();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("text/plain", sms.getType());
        // The SMS text carries the balance as the plain double 400.0, not the grouped 400.00 that
        // the table shows.
        assertEquals("As on 15/03/2024, your outstanding balance is Rs. 400.0.", sms.getStringExtra(Intent.EXTRA_TEXT));

        // The expected file sits under external storage, in folders named for L100 and C01, and
        // takes the report's name with a .PDF ending.
        File pdf = new File(Environment.getExternalStorageDirectory(), "ProfitNXFiles/L100/C01/DetailOutStandingReceivable.PDF");
        click(detail.ivGeneratePdf);
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no viewer started", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.evnebex.nx.profitnxrevised.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/ProfitNXFiles/L100/C01/DetailOutStandingReceivable.PDF"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        // below the company name and a 10 pixel gap, the list image fills the rest of the page
        PdfDocument.PageInfo page = ShadowPdfDocument.page;
        // The list image should start at the company name's height plus the 10 pixel gap. The
        // shadow canvas describes each bitmap draw with its position and size.
        int top = detail.tvCompanyName.getHeight() + 10;
        assertTrue(shadowOf(ShadowPdfDocument.canvas).getDescription().endsWith(" at (0," + top + ") with height="
                + (page.getPageHeight() - top) + " and width=" + page.getPageWidth()));

        // Deleting the file first shows that Share PDF writes it again, as the exists check at the
        // end confirms.
        assertTrue(pdf.delete());
        click(detail.ivSharePdf);
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing shared", share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evnebex.nx.profitnxrevised.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/ProfitNXFiles/L100/C01/DetailOutStandingReceivable.PDF"));
        assertTrue(pdf.exists());
    }

    /**
     * Robolectric has no PDF writer (PdfDocument's natives do nothing there, so a new document
     * counts as closed at once): this stands in for it, writing the page sizes the app asked for.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Holds the page sizes of each document handle as "width height" strings; nativeWriteTo
         * turns each one into a MediaBox line.
         */
        private static final Map<Long, List<String>> PAGES = new HashMap<>();
        /**
         * These are static so the test can read the last started page and its canvas after the app
         * has exported.
         */
        static PdfDocument.PageInfo page;
        static Canvas canvas;
        @RealObject
        private PdfDocument document;

        /** Keeps the page's size and canvas, which the app draws the list onto. */
        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // The Direct reflector call runs PdfDocument's own startPage instead of this method,
            // so it does not recurse. The page it returns is kept along with its size.
            PdfDocument.Page started = reflector(Pages.class, document).startPage(info);
            page = info;
            canvas = started.getCanvas();
            return started;
        }

        @ForType(PdfDocument.class)
        interface Pages {
            @Direct
            PdfDocument.Page startPage(PdfDocument.PageInfo info);
        }

        @Implementation
        protected long nativeCreateDocument() {
            // Handles count up from 1, so no document gets handle 0, which PdfDocument treats as
            // closed.
            long document = PAGES.size() + 1;
            PAGES.put(document, new ArrayList<>());
            return document;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            // Records the page's size and hands back the document handle as the page handle.
            PAGES.get(document).add(width + " " + height);
            return document;
        }

        @Implementation
        protected void nativeFinishPage(long page) {
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Writes a header, one page line for each recorded size and an end marker, which is
            // enough for the test's %PDF check.
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            for (String size : PAGES.get(document)) {
                pdf.append("<< /Type /Page /MediaBox [0 0 ").append(size).append("] >>\n");
            }
            out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
        }

        @Implementation
        protected void nativeClose(long document) {
        }
    }
}
