/*
 * Tests that the company's rights decide what the Cash report list, the Account and Outstanding
 * sub menus and a sub menu's report list show. Each test opens the dashboard for a company built
 * from given rights, clicks a row and reads the texts of the list that opens. rows waits until the
 * list has any text before reading it, since the list fills after the screen opens.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Sub menus and report lists show only what the company's rights allow. */
@RunWith(RobolectricTestRunner.class)
public class SubMenuTest {
    @Rule
    public final StandIns servers = new StandIns();

    @Test
    public void subMenuAndReportListsKeepOnlyTheRightsGiven() throws Exception {
        // A right split on "|" names a menu and a report, as in "Cash|CashFlow".
        // "Account/PurchaseSalesBookWise" holds no "|", so TestData writes it whole as a Menu with
        // no Report.
        Activity dashboard = openDashboard(servers, "Alpha Traders", TestData.company("C01", "Alpha Traders", "",
                "Cash|CashFlow", "Account|TrialBal", "Account/PurchaseSalesBookWise", "Account|SalesPurchaseDetailedReportYTD"));

        waitUntil(() -> texts(dashboard).contains("Cash"));
        clickText(dashboard, "Cash");
        // The CashFlow right leaves "Cash Flow" as the only Cash report.
        assertEquals(Arrays.asList("Cash Flow"), rows(next(), R.id.rvReportList));

        clickText(dashboard, "Account");
        Activity subMenu = next();
        // The sub menu right shows "Purchase Sales Book wise", and the TrialBal report right adds
        // "Trial Balance Sheet".
        assertEquals(Arrays.asList("Purchase Sales Book wise", "Trial Balance Sheet"), rows(subMenu, R.id.rvSubMenuList));

        clickText(subMenu, "Purchase Sales Book wise");
        Activity reports = next();
        assertTrue(texts(reports).contains("Account -> Purchase Sales Book wise"));
        // Of the reports under Purchase Sales Book wise, only the SalesPurchaseDetailedReportYTD
        // right is given, and it shows as "YTD".
        assertEquals(Arrays.asList("YTD"), rows(reports, R.id.rvReportList));
    }

    @Test
    public void eachSubMenuRightAllowsTheEntryItNames() throws Exception {
        assertEquals(Arrays.asList("Ledger"), subMenu("Account", "Account/Ledger"));
        assertEquals(Arrays.asList("Account Payable"), subMenu("Outstanding", "Outstanding/Account Payable"));
        // The order follows the app's menu, not the order in which the rights are given.
        assertEquals(Arrays.asList("Purchase Sales Book wise", "Ledger"),
                subMenu("Account", "Account/PurchaseSalesBookWise", "Account/Ledger"));
    }

    /** The sub menu entries a company with these rights sees under the dashboard row. */
    private List<String> subMenu(String row, String... rights) throws Exception {
        Activity dashboard = openDashboard(servers, "Alpha Traders", TestData.company("C01", "Alpha Traders", "", rights));
        waitUntil(() -> texts(dashboard).contains(row));
        clickText(dashboard, row);
        return rows(next(), R.id.rvSubMenuList);
    }

    private static List<String> rows(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        // Returns only once the list shows some text.
        waitUntil(() -> !texts(list).isEmpty());
        return texts(list);
    }
}
