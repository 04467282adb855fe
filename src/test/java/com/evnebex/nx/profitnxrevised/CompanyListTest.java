/*
 * Starts the app with two served companies, taps the second, and checks that both its dashboard
 * and then its Cash reports show that company.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a company opens its dashboard, and the report screens show it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {
    /**
     * JUnit makes a new test object for each test, so each test has its own StandIns.
     */
    @Rule
    public final StandIns servers = new StandIns();

    @Test
    public void tapOpensTheChosenCompanysDashboard() throws Exception {
        Activity dashboard = openDashboard(servers, "Beta Stores",
                TestData.company("C01", "Alpha Traders", ""), TestData.company("C02", "Beta Stores", ""));

        assertTrue(dashboard instanceof DashboardActivity);
        assertTrue(texts(dashboard).containsAll(java.util.Arrays.asList("Beta Stores", "15/03/2024", "10:45:30 AM")));

        // Dashboard rows appear after the activity starts, so the test waits for the Cash row
        // before tapping it.
        waitUntil(() -> texts(dashboard).contains("Cash"));
        clickText(dashboard, "Cash");
        Activity reports = next();
        assertTrue(reports instanceof ReportListActivity);
        assertTrue(texts(reports).contains("Beta Stores"));
    }
}
