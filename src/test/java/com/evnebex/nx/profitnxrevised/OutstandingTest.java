/*
 * Tests of the Outstanding sub menu's receivable and payable lists, using LedgerTest's helpers.
 * Each list needs its account table and its bill-detail table on the server. The bill tables are
 * served empty, yet a truncated one still stops the list from opening. The list shows names,
 * formatted amounts and cities, with a total footer. A search on the device copy, by name or city,
 * narrows both the rows and the total, and hides the footer when nothing matches.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static com.evnebex.nx.profitnxrevised.LedgerTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Outstanding -> Account Receivable / Payable list accounts with city and total; search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OutstandingTest {
    /**
     * Rows in OUTSTANDING's order: name, balance, city and account id. The receivable total traced
     * below is 1500 - 250.5 + 500 = 1749.5.
     */
    static final Object[][] PARTIES = {
            {"Anand Agencies", 1500.0, "Pune", "1"}, {"Punekar Traders", -250.5, "Nashik", "2"}, {"Shree Stores", 500.0, "Pune", "3"}};

    @Rule
    public final StandIns servers = new StandIns();

    @After
    public void idle() {
        waitUntil(() -> true);
    }

    @Test
    public void receivablesAndPayablesListAccountsWithCityAndTotal() throws Exception {
        // Each list's account table and its bill-detail table are both served. The bill tables are
        // empty, since only the account rows are shown.
        serve(servers, "OutstandingReceivable", OUTSTANDING, PARTIES);
        serve(servers, "DetailOutStandingReceivable", BILLS);
        serve(servers, "OutstandingPayable", OUTSTANDING, new Object[]{"Metro Steel", 820.0, "Mumbai", "7"});
        serve(servers, "DetailOutStandingPayable", BILLS);
        Activity subMenu = openSubMenu(servers, "Outstanding");

        // The tap's Intent is started directly, because both lists open from the same sub menu.
        LedgerOutStandingMain receivables = (LedgerOutStandingMain) start(tap(subMenu, "Account Receivable"));
        assertTrue(texts(receivables).containsAll(Arrays.asList("Outstanding -> Account Receivable",
                "Anand Agencies", "1,500.00", "Pune", "Punekar Traders", "-250.50", "Nashik", "Shree Stores", "500.00")));
        // 1749.5 is shown grouped and with two decimals as "1,749.50".
        assertEquals("1,749.50", receivables.tvTotalAmount.getText().toString());
        assertEquals(View.VISIBLE, receivables.llTotalFooter.getVisibility());

        LedgerOutStandingMain payables = (LedgerOutStandingMain) start(tap(subMenu, "Account Payable"));
        assertTrue(texts(payables).containsAll(Arrays.asList("Outstanding -> Account Payable", "Metro Steel", "Mumbai")));
        // A single payable row gives a total equal to its own balance.
        assertEquals("820.00", payables.tvTotalAmount.getText().toString());
    }

    @Test
    public void billsThatCannotBeUnzippedSaySoAndOpenNoList() throws Exception {
        serve(servers, "OutstandingReceivable", OUTSTANDING, PARTIES);
        serve(servers, "DetailOutStandingReceivable", BILLS);
        // The account table is intact and only the bill table is spoiled. The tap still starts
        // nothing and shows the unzip failure message.
        truncate(servers, "DetailOutStandingReceivable");
        Activity subMenu = openSubMenu(servers, "Outstanding");

        assertNull(tap(subMenu, "Account Receivable"));
        assertEquals(subMenu.getString(R.string.msg_unzip_process_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByNameOrCityShowsTheMatchesAndTheirTotal() {
        onDevice("OutstandingReceivable", OUTSTANDING, PARTIES);
        LedgerOutStandingMain list = openOnDevice("OutstandingReceivable");

        // "nashik" matches only Punekar Traders' city, ignoring case, so the total is that row's
        // -250.50.
        list.svSearchLedgerOutStanding.setQuery("nashik", false);
        assertEquals(List.of("Punekar Traders"), names(list));
        assertEquals("-250.50", list.tvTotalAmount.getText().toString());

        // "shree" matches a name this time, and the footer shows that row's 500.00.
        list.svSearchLedgerOutStanding.setQuery("shree", false);
        assertEquals("500.00", list.tvTotalAmount.getText().toString());
        assertEquals(View.VISIBLE, list.llTotalFooter.getVisibility());

        // No name or city matches, so the footer is hidden and no rows are left.
        list.svSearchLedgerOutStanding.setQuery("kolkata", false);
        assertEquals(View.GONE, list.llTotalFooter.getVisibility());
        assertEquals(List.of(), names(list));
    }
}
