/*
 * Opens a company's dashboard through the app and reads each row as its name, then its amount when
 * shown, then its icon's resource name. One test gives the company menu rights and a balance
 * document; the other gives it neither.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard's rows, icons and balances, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class DashboardTest {
    @Rule
    public final StandIns servers = new StandIns();

    private static List<String> rows(Activity dashboard) {
        RecyclerView list = dashboard.findViewById(R.id.rvDashboard);
        // Rows are added after the dashboard starts, so this waits for the first one. Only rows
        // the RecyclerView has laid out as children are read.
        waitUntil(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView amount = row.findViewById(R.id.tvDashboardAmount);
            // The icon's resource id comes from the drawable's shadow. It is turned into its entry
            // name so that rows compare as plain text.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.ivDashboard)).getDrawable()).getCreatedFromResId();
            rows.add(((TextView) row.findViewById(R.id.tvDashboardItemName)).getText()
                    + (amount.getVisibility() == View.VISIBLE ? " " + amount.getText() : "")
                    + " " + dashboard.getResources().getResourceEntryName(icon));
        }
        return rows;
    }

    @Test
    public void rowsFollowTheMenuRightsWithIconsAndFormattedBalances() throws Exception {
        Activity dashboard = openDashboard(servers, "Alpha Traders", TestData.company("C01", "Alpha Traders",
                "<Balance><CASH>1500.5</CASH><SALES>1,234.00</SALES><OUTSTANDING>-250</OUTSTANDING></Balance>",
                "Sales/Sales Item wise Summary", "Cash|CashSummary", "Sales/Sales - Detailed / Bill wise",
                "Outstanding/Account Receivable", "Account/Ledger"));

        // Rows follow the order of the rights, and the two Sales rights give one row. Balances get
        // two decimals and grouping: 1500.5 becomes 1,500.50 and -250 becomes -250.00. Account has
        // no balance, so its amount stays hidden.
        assertEquals(Arrays.asList("Sales Rs. 1,234.00 ic_dashboard_sales", "Cash Rs. 1,500.50 ic_dashboard_cash",
                "Outstanding Rs. -250.00 ic_dashboard_outstanding", "Account ic_dashboard_account"), rows(dashboard));

        clickText(dashboard, "Sales");
        assertTrue(next() instanceof SubMenuListActivity);
    }

    @Test
    public void companyWithoutRightsGetsEveryDashboardItem() throws Exception {
        Activity dashboard = openDashboard(servers, "Beta Stores", TestData.company("C02", "Beta Stores", ""));

        // With no rights, all seven items appear in this fixed order, and no amount is shown.
        assertEquals(Arrays.asList("Cash ic_dashboard_cash", "Bank ic_dashboard_bank", "Sales ic_dashboard_sales",
                "Purchase ic_dashboard_purchase", "Stock ic_dashboard_stock", "Outstanding ic_dashboard_outstanding",
                "Account ic_dashboard_account"), rows(dashboard));
    }
}
