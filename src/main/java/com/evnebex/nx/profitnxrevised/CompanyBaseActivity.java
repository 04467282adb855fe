package com.evnebex.nx.profitnxrevised;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the screens that work on the selected company and download its report files.
 */
public class CompanyBaseActivity extends BaseActivity {

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1003;

    /**
     * Returns true when the app may write to external storage. Otherwise it asks for that
     * permission and returns false, so the caller does nothing until the user tries again.
     */
    public boolean requestForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
                return false;
            }
        }
        return true;
    }
}
