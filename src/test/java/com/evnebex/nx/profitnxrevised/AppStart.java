package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evnebex.nx.profitnxrevised.utils.UDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServers;

/**
 * The README's start (mvn test -Dtest=AppStart, left out of the test run): the stand-ins serve
 * stubs/sample, the device has the sample IMEI and the permissions, and the app starts from its
 * manifest's launcher activity. It follows the screens the app opens, then prints the one it
 * reaches and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startTheApp() throws Exception {
        StandInServers servers = new StandInServers(new File("stubs/sample"), app().getString(R.string.msg_no_company_found));
        servers.start();
        try {
            grantPermissionsAndImei(IMEI);
            Activity screen = launch();
            for (long quiet = System.currentTimeMillis() + 5000; System.currentTimeMillis() < quiet; Thread.sleep(50)) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Intent next = shadowOf(app()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = start(next);
                    quiet = System.currentTimeMillis() + 5000;
                }
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : texts(screen)) {
                System.out.println("  " + text);
            }
            Bitmap picture = UDF.screenShot(screen.getWindow().getDecorView());
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            servers.stop();
        }
    }
}
