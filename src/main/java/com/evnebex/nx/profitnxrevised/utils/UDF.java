package com.evnebex.nx.profitnxrevised.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evnebex.nx.profitnxrevised.entities.LedgerOutstandingMainEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens.
 */
public class UDF {

    private static final String PDF_MIME_TYPE = "application/pdf";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the device has a connected network. It does not check that the internet can
     * actually be reached; CheckInternetAvailability does that.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * The device IMEI, or "" when it can't be had (no permission, no phone, or the system refuses
     * it).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Activity activity) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imei;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
                if (imei != null) {
                    return imei;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The Android id of the device, or "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersion(Activity activity) {
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * The headers sent with every HeaderStringRequest.
     */
    public static Map<String, String> getCommonHeaderParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json");
        return params;
    }

    /**
     * Downloads the url's body and returns it as a stream. The first parameter is not used; the
     * callers pass "". Throws IOException when the server can't be reached or does not answer
     * 200.
     */
    public static InputStream parseXML(String data, String url) throws IOException {
        return new ByteArrayInputStream(download(url));
    }

    /**
     * Downloads the url's body to Tags.Constants.SAVE_FILE_NAME on external storage, replacing the
     * file saved before. The first parameter is not used; the callers pass "". Returns true on
     * success; on failure the file saved before is left as it was.
     */
    public static boolean saveXML(String data, String url) {
        try {
            byte[] body = download(url);
            File file = new File(Environment.getExternalStorageDirectory() + Tags.Constants.SAVE_FILE_NAME);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream outputStream = new FileOutputStream(file);
            outputStream.write(body);
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode + " from " + url);
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            inputStream.close();
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    public static void showErrorSweetDialog(String message, Activity activity) {
        showMessageDialog(message, activity);
    }

    public static void showWarningDialog(String message, Activity activity) {
        showMessageDialog(message, activity);
    }

    private static void showMessageDialog(String message, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    public static String formatAmount(Context context, String amount) {
        return formatAmount(amount);
    }

    /**
     * An amount as shown on screen: two decimals with thousands grouping, e.g. "1249.5" gives
     * "1,249.50" and "-250.5" gives "-250.50". Text that is not a number ("", a header caption,
     * an amount already holding commas) comes back unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(amount.trim())) {
            return amount;
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * The date part of a LastUpdateOn value: the text before the first space.
     * "15/03/2024 10:45:30 AM" gives "15/03/2024". Blank input gives "".
     */
    public static String getDateFromDateTime(String dateTime) {
        if (dateTime == null || TextUtils.isEmpty(dateTime.trim())) {
            return "";
        }
        String value = dateTime.trim();
        int separator = value.indexOf(' ');
        return separator < 0 ? value : value.substring(0, separator);
    }

    /**
     * The time part of a LastUpdateOn value: the text after the first space.
     * "15/03/2024 10:45:30 AM" gives "10:45:30 AM". Blank input, or a value with no time part,
     * gives "".
     */
    public static String getTimeFromDateTime(String dateTime) {
        if (dateTime == null || TextUtils.isEmpty(dateTime.trim())) {
            return "";
        }
        String value = dateTime.trim();
        int separator = value.indexOf(' ');
        return separator < 0 ? "" : value.substring(separator + 1).trim();
    }

    /**
     * Opens the PDF in a viewer app through GenericFileProvider. Shows a toast when no app can
     * show it.
     */
    public static void viewPdf(File file, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, PDF_MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, "No application found to view PDF files.");
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A new list holding a copy of each entity, so sorting or trimming it leaves the given list
     * and its entities alone.
     */
    public static ArrayList<LedgerOutstandingMainEntity> copyArrayListLedgerOutstandingsList(ArrayList<LedgerOutstandingMainEntity> alLedgerOutstandings) {
        ArrayList<LedgerOutstandingMainEntity> alCopy = new ArrayList<>();
        for (LedgerOutstandingMainEntity entity : alLedgerOutstandings) {
            alCopy.add(entity.cloneLedgerOutstandingMainEntity(entity));
        }
        return alCopy;
    }

    /**
     * A bitmap of the view as it is drawn at its current size. The view must have been laid out.
     */
    public static Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
