/*
 * Checks connectivity on a background thread with AsyncTask and shows a toast on the given
 * Activity when the result is poor. onPreExecute records a start time. doInBackground first asks
 * ConnectivityManager whether Wi-Fi or mobile data is connected, and only then makes a real HTTP
 * request to google.com. onPostExecute converts the elapsed time to seconds and either warns about
 * a slow network or reports that no internet is available. A null Activity makes the check return
 * false and suppresses every toast.
 */
package com.evnebex.nx.profitnxrevised.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.evnebex.nx.profitnxrevised.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckInternetAvailability extends AsyncTask<Void, Void, Boolean> {
    /**
     * Holds the start time in nanoseconds from onPreExecute, and is then reused in onPostExecute
     * for the elapsed time in whole seconds.
     */
    private long fTime;
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private final Activity mActivity;

    public CheckInternetAvailability(@Nullable Activity activity) {
        mActivity = activity;
    }

    /**
     * Reports success only when google.com answers with exactly 200. Redirects are not followed,
     * so a 3xx answer counts as failure, and any IOException, including hitting the 10-second
     * connect timeout, yields false.
     */
    private static boolean isInternetWorking() {
        boolean success = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new
                    URL("https://www.google.com/").openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10 * 1000);
            connection.connect();
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (mActivity != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isInternetAvailable = false;

            boolean isWifiAvailable = false;
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                isWifiAvailable = networkInfo != null && networkInfo.isConnected();
            }

            boolean isMobileDataAvailable = false;
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                isMobileDataAvailable = networkInfo != null && networkInfo.isConnected();
            }

            // The HTTP probe runs only when a Wi-Fi or mobile network reports connected, so with
            // neither the network is never touched.
            if (isWifiAvailable || isMobileDataAvailable) {
                isInternetAvailable = isInternetWorking();
            }

            return isInternetAvailable;
        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean isInternetAvailable) {
        super.onPostExecute(isInternetAvailable);
        fTime = System.nanoTime() - fTime;
        // Integer division truncates. For example, 14.9 seconds becomes 14 and gives no warning,
        // while 15.2 seconds becomes 15 and triggers the slow-network toast.
        fTime = fTime / (1000 * 1000 * 1000);
        if (isInternetAvailable) {
            if (fTime >= 15) {
                if (mActivity != null) {
                    UDF.showToast(mActivity, mActivity.getString(R.string.msg_slow_network));
                }
            }
        } else {
            if (mActivity != null) {
                UDF.showToast(mActivity, mActivity.getResources().getString(
                        R.string.msg_no_internet_available));
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Runs instead of onPostExecute when the task is cancelled, and shows the same no-internet
        // message.
        super.onCancelled();
        if (mActivity != null) {
            UDF.showToast(mActivity, mActivity.getResources().getString(
                    R.string.msg_no_internet_available));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fTime = System.nanoTime();
    }
}
