/*
 * Tests of the upgrade prompt that the start shows from the served configuration. configure serves
 * a configuration with a given upgrade type, a company list and the device's IMEI. An "info"
 * upgrade can be put off with Later and is not shown again for the same version. A "force" upgrade
 * hides Later and sends Update to the store page. With no configuration served, an error dialog is
 * shown and no activity starts.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade prompt from the configuration, and the configuration server's errors. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public final StandIns servers = new StandIns();

    private void configure(String type) throws Exception {
        // Two app entries are served, 0.9 with a forced upgrade to 1.0 and 1.0 for android with
        // the given type. The dialog text expected below appears only in the 1.0 entry.
        servers.configuration("{\"app\":[{\"version\":\"0.9\",\"upgrade\":[{\"type\":\"force\",\"version\":\"1.0\"}]},"
                + "{\"version\":\"1.0\",\"apptype\":\"android\",\"upgrade\":[{\"type\":\"" + type
                + "\",\"version\":\"1.1\",\"text\":\"Version 1.1 adds charts\"}]}]}");
        servers.companyList(IMEI, TestData.twoCompanies());
        grantPermissionsAndImei(IMEI);
    }

    private static Dialog upgradeDialog() {
        // The dialog appears after the configuration is fetched, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void infoUpgradeShowsOnceAndLaterGoesOn() throws Exception {
        configure("info");
        launch();
        Dialog dialog = upgradeDialog();
        assertEquals("Version 1.1 adds charts", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        // Later lets the start go on to the company list.
        click(dialog.findViewById(R.id.tvNegative));
        assertTrue(next() instanceof CompanyListActivity);

        // Clears the recorded dialogs, so that the null check below refers only to the second
        // launch.
        ShadowDialog.reset();
        launch();
        assertTrue("the same version is not asked again", next() instanceof CompanyListActivity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forceUpgradeHasNoLaterAndUpdateOpensTheStorePage() throws Exception {
        configure("force");
        // Registers an app that resolves the market intent, so the Update button has a store page
        // to open.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app().getPackageName())), storeApp);
        launch();
        Dialog dialog = upgradeDialog();
        // A forced upgrade hides Later, leaving only Update.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvNegative).getVisibility());

        click(dialog.findViewById(R.id.tvPositive));
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    }

    @Test
    public void configurationServerErrorShowsTheErrorAndStops() throws Exception {
        // No configuration is written, so the fetch fails. The test expects the timeout message in
        // a dialog, and no next activity.
        grantPermissionsAndImei(IMEI);
        Activity splash = launch();

        Dialog error = upgradeDialog();
        assertEquals(splash.getString(R.string.error_msg_timeout),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOfApp().getNextStartedActivity());
    }

    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(app());
    }
}
