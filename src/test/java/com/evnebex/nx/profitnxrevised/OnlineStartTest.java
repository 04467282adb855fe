package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The online start against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStartTest {
    @Rule
    public final StandIns servers = new StandIns();

    @Test
    public void onlineStartFetchesSavesAndListsTheDevicesCompanies() throws Exception {
        // An empty "app" array gives no upgrade entry, so the start is not stopped by an upgrade
        // prompt.
        servers.configuration("{\"app\":[]}");
        servers.companyList(IMEI, TestData.twoCompanies());
        grantPermissionsAndImei(IMEI);

        launch();
        Activity list = next();

        assertTrue(list instanceof CompanyListActivity);
        waitUntil(() -> texts(list).contains("Alpha Traders"));
        assertTrue(texts(list).contains("Beta Stores"));
        // The saved file must hold exactly the served XML. SplashScreenTest writes the same text
        // there to test the offline start.
        assertEquals(TestData.twoCompanies(), new String(Files.readAllBytes(TestData.offlineFile().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unreachableConfigurationServerStillGoesOnToTheCompanyList() throws Exception {
        // This stops the HTTP server, which serves both the configuration and the company list.
        servers.stopHttp();
        grantPermissionsAndImei(IMEI);

        Activity splash = launch();

        // the company list is on the same server, so its fetch fails too, and says so
        TextView message = splash.findViewById(R.id.tvMessage);
        String expected = splash.getString(R.string.msg_problem_fetching_data_contact_support);
        waitUntil(() -> message.getText().toString().equals(expected));
    }

    @Test
    public void unknownDeviceIsNotRegistered() throws Exception {
        servers.configuration("{\"app\":[]}");
        // No company list is written for this IMEI, so the server has none to return for it. The
        // expected message names the IMEI.
        grantPermissionsAndImei("111111111111111");

        Activity splash = launch();

        TextView message = splash.findViewById(R.id.tvMessage);
        String expected = splash.getString(R.string.msg_problem_fetching_data_imei_not_registered, "111111111111111");
        waitUntil(() -> message.getText().toString().equals(expected));
    }
}
