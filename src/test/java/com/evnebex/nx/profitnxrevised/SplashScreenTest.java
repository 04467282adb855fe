/*
 * Tests of the splash screen's start. Offline with a saved company list, it opens the company list
 * and finishes itself. Offline without one, it shows the no-data message and starts nothing. The
 * Online button opens the data roaming settings and closes the splash screen. Without permissions
 * granted, the start asks for storage first and then for the phone state, and a refusal sends the
 * user to the app's settings page.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline start, the Online button and the permission requests of the start. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void offlineStartWithSavedListOpensCompanyList() throws Exception {
        // Grants the permissions and sets the device's IMEI, so the start goes past the permission
        // requests.
        grantPermissionsAndImei(IMEI);
        goOffline();
        // The saved list the offline start reads, in the same form the online start writes.
        TestData.write(TestData.offlineFile(), TestData.twoCompanies());

        Activity splash = launch();
        assertTrue(splash instanceof SplashScreen);
        Activity list = next();

        assertTrue(list instanceof CompanyListActivity);
        // The splash screen finishes itself once it has started the company list.
        assertTrue(splash.isFinishing());
        waitUntil(() -> texts(list).contains("Beta Stores"));
        assertTrue(texts(list).contains("Alpha Traders"));
    }

    @Test
    public void offlineStartWithoutSavedListSaysNoDataOffline() {
        grantPermissionsAndImei(IMEI);
        goOffline();

        Activity splash = launch();
        TextView message = splash.findViewById(R.id.tvMessage);
        waitUntil(() -> message.getText().toString().equals(splash.getString(R.string.msg_no_data_offline)));
        // Nothing is started, so the user stays on the message.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void onlineButtonOpensDataRoamingSettingsAndCloses() {
        grantPermissionsAndImei(IMEI);
        goOffline();
        Activity splash = launch();

        click(splash.findViewById(R.id.btnOnline));

        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextIntent().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAsksForStorageThenPhoneStateAndSendsARefusalToSettings() {
        // Nothing is granted here, so the first request made is for storage alone.
        goOffline();
        SplashScreen splash = (SplashScreen) launch();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage result is passed in by hand with request code 1003, after the grant itself.
        // The app then asks for the phone state.
        splash.onRequestPermissionsResult(1003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // refused for good: no rationale to show, so the app settings open
        splash.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied phone-state result under code 1001 leads to the app details settings page for
        // this package.
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}
