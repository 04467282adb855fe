/*
 * Gates app startup on runtime permissions, then loads the list of companies registered to this
 * device, from the network when online and from a saved XML file otherwise. onCreate calls
 * requestForPermissions, which asks for storage and then phone-state access one prompt at a time
 * and re-enters itself from onRequestPermissionsResult until both are granted. It then checks
 * connectivity: online runs appConfigDataParsing, which may show an upgrade dialog before
 * proceedToDisplay, and offline clicks btnOffline. proceedToDisplay fills strImei and isIMEIFound
 * and starts GetCompanyList, whose onPostExecute chains to SaveToExternalStorage when online; both
 * routes end in moveToNextScreen. The order matters because strImei must be set before
 * GetCompanyList appends it to the request URL, and alCompanyList is reset, filled and read across
 * these steps.
 */
package com.evnebex.nx.profitnxrevised;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.DocumentElementEntity;
import com.evnebex.nx.profitnxrevised.entities.app_config_entities.AppConfigurationResponseEntity;
import com.evnebex.nx.profitnxrevised.entities.app_config_entities.AppEntity;
import com.evnebex.nx.profitnxrevised.entities.app_config_entities.UpgradeEntity;
import com.evnebex.nx.profitnxrevised.utils.ApplicationPreferences;
import com.evnebex.nx.profitnxrevised.utils.CheckInternetAvailability;
import com.evnebex.nx.profitnxrevised.utils.CompanyListParser;
import com.evnebex.nx.profitnxrevised.utils.HeaderStringRequest;
import com.evnebex.nx.profitnxrevised.utils.Tags;
import com.evnebex.nx.profitnxrevised.utils.UDF;
import com.evnebex.nx.profitnxrevised.utils.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends AppCompatActivity {

    // region Variable declaration
    private final String UPGRADE_VERSION_INFO = "UpgradeVersionInfo";
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * tell the storage prompt from the phone-state prompt.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1003;
    /**
     * Request code used when goToSettings opens this app's system details page.
     */
    private static final int REQUEST_SETTING_RESULT_CODE = 1002;
    /**
     * These three views are injected by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnOnline)
    Button btnOnline;
    @BindView(R.id.btnOffline)
    Button btnOffline;
    private Activity activity;
    private ProfitNXApplication app;
    /**
     * Holds the IMEI, or the device id when no IMEI is returned; it stays empty until
     * proceedToDisplay runs, and it is appended to the company-list URL and shown in error
     * messages.
     */
    private String strImei = "";
    /**
     * Filled by WorkerTask with one map per OnDemandProfit element, each keyed by the four
     * Tags.Preferences names.
     */
    private ArrayList<HashMap<String, String>> alMenuItems = new ArrayList<>();
    /**
     * Set to false when strImei falls back to the device id, so moveToNextScreen can say which
     * identifier is not registered.
     */
    private boolean isIMEIFound = true;
    /**
     * Null until GetCompanyList.onPreExecute sets an empty list; replaced only by a non-empty
     * parsed result.
     */
    private ArrayList<CompanyEntity> alCompanyList;
    /**
     * Last entry looked at by the configuration loop in appConfigDataParsing.
     */
    private AppEntity appEntity;
    private ArrayList<AppEntity> alApp = new ArrayList<>();

    //endregion

    //region Lifecycle

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // The orientation request is wrapped so that an exception here is only logged and does not
        // stop startup.
        try {
            //To disable landscape mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept as a field so lambdas and the inner AsyncTask classes can reach the activity.
        activity = this;
        app = (ProfitNXApplication) getApplication();
        // Starts the startup chain; nothing else runs until the permission checks pass.
        requestForPermissions();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // permissions and grantResults are parallel arrays, so index i of one matches
                // index i of the other.
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        int grantResult = grantResults[i];
                        String[] permissionToRequest = new String[]{Manifest.permission.READ_PHONE_STATE};
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            // Re-running the full check asks for the next missing permission, or
                            // moves on to the connectivity check once both are granted.
                            requestForPermissions();
                        } else {
                            // shouldShowRequestPermissionRationale is true after a plain denial
                            // and false once the user has chosen not to be asked again, so the
                            // else branch is the permanent-denial case.
                            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
                            if (showRationale) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(activity.getResources().getString(R.string.imei_message));
                                builder.setTitle(activity.getResources().getString(R.string.imei_title));
                                builder.setPositiveButton(activity.getResources().getString(R.string.allow), (dialogInterface, which) -> ActivityCompat.requestPermissions(activity, permissionToRequest, REQUEST_READ_PHONE_STATE));
                                builder.show();
                            } else {
                                // With no prompt left to show, the user is sent to the app's
                                // settings page to grant phone-state access by hand.
                                goToSettings();
                                UDF.showToast(activity, activity.getResources().getString(R.string.enable_imei_msg));
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        int grantResult = grantResults[i];
                        String[] permissionToRequest = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            requestForPermissions();
                        } else {
                            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (showRationale) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(activity.getResources().getString(R.string.external_storage_permission));
                                builder.setTitle(activity.getResources().getString(R.string.external_storage_permission_title));
                                builder.setPositiveButton(activity.getResources().getString(R.string.allow), (dialogInterface, which) -> ActivityCompat.requestPermissions(activity, permissionToRequest, REQUEST_WRITE_EXTERNAL_STORAGE));
                                // Later only closes the dialog and does not request the permission
                                // again.
                                builder.setNegativeButton(activity.getResources().getString(R.string.later), (dialog, which) -> dialog.dismiss());
                                builder.show();
                            } else {
                                // A permanent storage denial only shows a toast; unlike the
                                // phone-state case, it does not open settings.
                                UDF.showToast(activity, "Go to settings and enable permission for External storage.");
                            }
                        }
                    }
                }
                break;
            }
            // Any other request code simply re-runs the permission check.
            default: { // Others
                requestForPermissions();
            }
        }
    }

    @OnClick({R.id.btnOffline, R.id.btnOnline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOffline:
                // The offline path only starts if the saved company file exists at the root of
                // external storage.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXBase.xml");
                if (file.exists()) {
                    tvMessage.setText(activity.getResources().getString(R.string.msg_loading_data_offline));
                    // GetCompanyList picks network or file by checking connectivity itself, not by
                    // which button was pressed.
                    new GetCompanyList().execute();
                } else {
                    tvMessage.setText(activity.getResources().getString(R.string.msg_no_data_offline));
                }
                break;
            case R.id.btnOnline:
                // Opens the system data roaming settings and closes the splash screen right away.
                Intent dataUsageIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivityForResult(dataUsageIntent, 0);
                activity.finish();
                break;
        }
    }

    //endregion

    //region Miscellaneous
    public void requestForPermissions() {
        // Below Android M, permissions are granted at install time, so startup goes straight to
        // the connectivity check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage is checked before phone state; phone state is asked for only after storage
            // is granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A rationale dialog comes first when the user has already denied once; its Allow
                // button makes the actual request.
                if (showRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.external_storage_permission));
                    builder.setTitle(activity.getResources().getString(R.string.external_storage_permission_title));
                    builder.setPositiveButton(activity.getResources().getString(R.string.allow), (dialogInterface, which) -> ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE));
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
                if (showRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.imei_message));
                    builder.setTitle(activity.getResources().getString(R.string.imei_title));
                    builder.setPositiveButton(activity.getResources().getString(R.string.allow), (dialogInterface, which) -> ActivityCompat.requestPermissions(activity, permissions, REQUEST_READ_PHONE_STATE));
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_READ_PHONE_STATE);
                }
            } else {
                checkInternetNProceedToCheckAppConfig();
            }
        } else {
            checkInternetNProceedToCheckAppConfig();
        }

    }

    /**
     * Routes on the parsed list. With three companies, the list is saved to preferences and
     * CompanyListActivity opens. With one entry whose name matches the no-company resource string,
     * a not-registered message naming strImei is shown. With no entries, the message depends on
     * connectivity.
     */
    private void moveToNextScreen() {
        if (alCompanyList != null && alCompanyList.size() > 0) {
            if (alCompanyList.size() != 1) {
                DocumentElementEntity documentElementEntity = new DocumentElementEntity();
                documentElementEntity.setAlOnDemandProfit(alCompanyList);
                ApplicationPreferences.setCompanyList(Tags.Preferences.COMPANY_LIST, documentElementEntity, activity);
                Intent intent = new Intent(activity, CompanyListActivity.class);
                startActivity(intent);
                activity.finish();
            } else {
                String companyName = alCompanyList.get(0).getCompanyName();
                // A single entry counts as a real company unless its name equals the no-company
                // text, compared without regard to case.
                if (!companyName.equalsIgnoreCase(activity.getResources().getString(R.string.msg_no_company_found))) {
                    DocumentElementEntity documentElementEntity = new DocumentElementEntity();
                    documentElementEntity.setAlOnDemandProfit(alCompanyList);
                    ApplicationPreferences.setCompanyList(Tags.Preferences.COMPANY_LIST, documentElementEntity, activity);
                    Intent intent = new Intent(activity, CompanyListActivity.class);
                    startActivity(intent);
                    activity.finish();
                } else if (!TextUtils.isEmpty(strImei)) {
                    if (isIMEIFound)
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data_imei_not_registered, strImei));
                    else
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data_device_id_not_registered, strImei));
                }
            }
        } else {
            // An empty list while online means the fetch or parse failed; while offline, the user
            // is told to go online.
            if (UDF.isInternetAvailable(activity)) {
                tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data_contact_support));
            } else {
                tvMessage.setText(activity.getResources().getString(R.string.msg_problem_loading_data_go_online));
            }
        }
    }

    private void goToSettings() {
        Intent myIntent = new Intent();
        myIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's details page.
        myIntent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(myIntent, REQUEST_SETTING_RESULT_CODE);
    }

    /**
     * Anonymous subclass of CheckInternetAvailability; its onPostExecute receives the connectivity
     * result.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkInternetNProceedToCheckAppConfig() {
        new CheckInternetAvailability(activity) {
            @Override
            protected void onPostExecute(Boolean isAvailable) {
                super.onPostExecute(isAvailable);
                if (isAvailable) {
                    appConfigDataParsing();
                } else {
                    // The offline route reuses the button handler, so it needs the saved file;
                    // proceedToDisplay is not called on this route, so strImei keeps its current
                    // value.
                    btnOffline.performClick();
                }
            }
        }.execute();
    }

    private void proceedToDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If phone-state access was revoked since the first check, the permission flow
            // restarts, and the lines below still run with whatever strImei holds.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestForPermissions();
            } else {
                // Falls back to the device id when the IMEI comes back empty, and records the
                // fallback in isIMEIFound.
                strImei = UDF.getIMEI(activity);
                if (TextUtils.isEmpty(strImei)) {
                    strImei = UDF.getDeviceId(SplashScreen.this);
                    isIMEIFound = false;
                }
            }
        } else {
            strImei = UDF.getIMEI(activity);
            if (TextUtils.isEmpty(strImei)) {
                strImei = UDF.getDeviceId(SplashScreen.this);
                isIMEIFound = false;
            }
        }

        // Connectivity is checked again because it may have changed since the configuration
        // request.
        if (!UDF.isInternetAvailable(activity)) {
            btnOffline.performClick();
        } else {
            new GetCompanyList().execute();
        }
    }
    //endregion

    //region Volley
    private void appConfigDataParsing() {
        // A new Volley queue is created on each call; the callbacks below are delivered on the
        // main thread.
        RequestQueue queue = Volley.newRequestQueue(activity);
        final HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, "http://config.example/download/app_configuration.json", response -> {
            try {
                UDF.printLog("Response:", response);
                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(response));
                // Lenient mode lets Gson accept JSON that strict parsing would reject.
                jsonReader.setLenient(true);
                AppConfigurationResponseEntity entity = gson.fromJson(jsonReader, AppConfigurationResponseEntity.class);
                // If getAlApp returns null, the resulting exception is caught below, and startup
                // still proceeds.
                if (entity != null && entity.getAlApp().size() > 0) {
                    alApp = entity.getAlApp();
                    if (alApp != null && alApp.size() > 0) {
                        boolean isUpgradePresent = false;
                        // Looks for the first app entry whose version equals the installed version
                        // (ignoring case), inspects only its first upgrade record, and then
                        // breaks.
                        for (int i = 0; i < alApp.size(); i++) {
                            appEntity = alApp.get(i);
                            if (appEntity != null) {
                                if (appEntity.getVersion().equalsIgnoreCase(UDF.getAppVersion(activity))) {
                                    if (appEntity.getUpgrade() != null && appEntity.getUpgrade().size() > 0) {
                                        UpgradeEntity upgradeEntity = appEntity.getUpgrade().get(0);
                                        if (upgradeEntity != null) {
                                            // Each upgrade type compares the advertised version
                                            // against its own stored preference. For example, a
                                            // stored value of 2.1 and an advertised 2.1 means no
                                            // dialog, while an advertised 2.2 shows it.
                                            if (upgradeEntity.getType().equalsIgnoreCase("info")) {
                                                String version = ApplicationPreferences.getValue(UPGRADE_VERSION_INFO, "", activity);
                                                if (!upgradeEntity.getVersion().equalsIgnoreCase(version)) {
                                                    isUpgradePresent = true;
                                                    showUpgradeDialog(upgradeEntity);
                                                }
                                            } else if (upgradeEntity.getType().equalsIgnoreCase("soft")) {
                                                String version = ApplicationPreferences.getValue("UpgradeVersionSoft", "", activity);
                                                if (!upgradeEntity.getVersion().equalsIgnoreCase(version)) {
                                                    isUpgradePresent = true;
                                                    showUpgradeDialog(upgradeEntity);
                                                }
                                            } else if (upgradeEntity.getType().equalsIgnoreCase("force")) {
                                                String version = ApplicationPreferences.getValue("UpgradeVersionForce", "", activity);
                                                if (!upgradeEntity.getVersion().equalsIgnoreCase(version)) {
                                                    isUpgradePresent = true;
                                                    showUpgradeDialog(upgradeEntity);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // When a dialog is showing, its buttons decide whether startup continues,
                        // so this callback stops here.
                        if (isUpgradePresent) {
                            return;
                        }
                    }
                }
                // Reached when no entry matches, no upgrade is listed, the type is unknown, or the
                // version was already seen.
                proceedToDisplay();
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing failure still lets startup continue without the upgrade check.
                proceedToDisplay();
            }
        }, error -> {
            error.printStackTrace();
            // An HTTP response other than 429 shows an error dialog and halts startup here. No
            // response at all, or a 429, continues to proceedToDisplay instead.
            if (error.networkResponse != null && error.networkResponse.statusCode != 429) {
                String errMsg;
                // These three error types share the timeout message; any other error appends
                // Volley's message to the generic text.
                if (error instanceof TimeoutError || error instanceof ServerError || error instanceof NoConnectionError) {
                    errMsg = activity.getResources().getString(R.string.error_msg_timeout);
                } else {
                    errMsg = activity.getResources().getString(R.string.error_msg) + error.getMessage();
                }
                UDF.showErrorSweetDialog(errMsg, activity);
            } else {
                proceedToDisplay();
            }
        });
        // The request runs asynchronously; this method returns before either callback fires.
        queue.add(stringRequest);
    }
    //endregion

    //region Parsing
    @SuppressLint("StaticFieldLeak")
    private class WorkerTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
        String xmlContent = null;
        /**
         * The value exception is a sentinel meaning no exception was caught; onPostExecute uses it
         * to choose the message.
         */
        String errorMessage = "exception";

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(@NonNull String... strings) {
            // The first argument is required; the string true selects the network source unless
            // the launching intent carries the extra a.
            String isOnline = strings[0];

            XMLParser parser = new XMLParser();
            if (isOnline.equalsIgnoreCase("true") && !getIntent().hasExtra("a"))
                xmlContent = parser.getXml(strImei, "</DocumentElement>");
            else {
                xmlContent = parser.getFromXMLFiles(Environment.getExternalStorageDirectory().toString() + "/ProfitNXBase.xml");
            }
            try {
                Document doc = parser.getDomElement(xmlContent);
                // Each OnDemandProfit element becomes one map holding the four company fields.
                NodeList nl = doc.getElementsByTagName("OnDemandProfit");

                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    Element e = (Element) nl.item(i);
                    map.put(Tags.Preferences.COMPANY_NAME, parser.getValues(e, Tags.Preferences.COMPANY_NAME));
                    map.put(Tags.Preferences.LAST_UPDATE_ON, parser.getValues(e, Tags.Preferences.LAST_UPDATE_ON));
                    map.put(Tags.Preferences.COMPANY_CODE, parser.getValues(e, Tags.Preferences.COMPANY_CODE));
                    map.put(Tags.Preferences.LICENSE_NO, parser.getValues(e, Tags.Preferences.LICENSE_NO));
                    alMenuItems.add(map);
                }
            } catch (UnresolvedAddressException e) {
                errorMessage = "Host cannot be resolved";
            } catch (NullPointerException e) {
                errorMessage = e.toString();
            } catch (Exception e) {
                errorMessage = e.toString();
            }
            return alMenuItems;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> l) {
            super.onPostExecute(l);

            // Follows the same routing as moveToNextScreen, but passes the list through the
            // application's Mainlist field and treats an empty company name as a real entry.
            if (l != null && l.size() > 0) {
                if (l.size() != 1) {

                    app.Mainlist = l;
                    Intent intent = new Intent(activity, CompanyListActivity.class);
                    startActivity(intent);
                    activity.finish();
                } else {
                    String companyName = l.get(0).get(Tags.Preferences.COMPANY_NAME);

                    if (TextUtils.isEmpty(companyName) || !companyName.equalsIgnoreCase(activity.getResources().getString(R.string.msg_no_company_found))) {
                        app.Mainlist = l;
                        Intent intent = new Intent(activity, CompanyListActivity.class);
                        startActivity(intent);
                        activity.finish();
                    } else {
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data_imei_not_registered, strImei));
                    }
                }
            } else {
                if (!UDF.isInternetAvailable(activity))
                    tvMessage.setText(activity.getResources().getString(R.string.msg_problem_loading_data_go_online));
                else {
                    // A sentinel still in place means no exception was caught, so the support
                    // message is shown; otherwise the fetch-problem message naming strImei is
                    // shown.
                    if (errorMessage.equalsIgnoreCase("exception"))
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data_contact_support));
                    else
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data, strImei));
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetCompanyList extends AsyncTask<Void, Void, Void> {
        InputStream inputStream = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting here means a result from an earlier run is never reused, and a failed run
            // leaves an empty list.
            alCompanyList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (UDF.isInternetAvailable(activity)) {
                    // Online, the company list is requested for this device by appending strImei
                    // to the list URL.
                    inputStream = UDF.parseXML("", Tags.Constants.companyListUrl + strImei);
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + Tags.Constants.SAVE_FILE_NAME);
                    if (file.exists()) {
                        inputStream = new FileInputStream(file);
                    } else {
                        // UI updates from doInBackground must go through runOnUiThread, since this
                        // runs off the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvMessage.setText(activity.getResources().getString(R.string.msg_no_internet, strImei));
                            }
                        });
                    }
                }

                if (inputStream != null) {
                    DocumentElementEntity documentElementEntity = CompanyListParser.parseViewProfile(inputStream);
                    // The stream is closed only after parsing succeeds; if parsing throws, the
                    // catch block below runs instead.
                    inputStream.close();
                    // Only a non-empty result replaces the empty list, so a null or empty parse
                    // leaves moveToNextScreen on its no-data branch.
                    if (documentElementEntity != null && documentElementEntity.getAlOnDemandProfit() != null && documentElementEntity.getAlOnDemandProfit().size() > 0) {
                        alCompanyList = documentElementEntity.getAlOnDemandProfit();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMessage.setText(activity.getResources().getString(R.string.msg_problem_fetching_data, strImei));
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Online runs first save a copy of the data, and moveToNextScreen is then called from
            // SaveToExternalStorage; offline runs route immediately.
            if (UDF.isInternetAvailable(activity)) {
                new SaveToExternalStorage().execute();
            } else {
                moveToNextScreen();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SaveToExternalStorage extends AsyncTask<Void, Void, Void> {

        private boolean isSuccess = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (UDF.isInternetAvailable(activity)) {
                    // Downloads the same per-device URL a second time and writes it to storage for
                    // later offline use.
                    isSuccess = UDF.saveXML("", Tags.Constants.companyListUrl + strImei);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Moves on whether or not the save succeeded or threw.
            moveToNextScreen();
        }
    }
    //endregion

    //region Alert Dialogs
    private void showUpgradeDialog(@NonNull UpgradeEntity upgradeEntity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back button cannot dismiss the dialog; only the buttons set below
        // can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_upgrade_dialog);

        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Intent intent;
        try {
            // Prefers the store app's market URI; resolveActivity returns null when no app can
            // handle it, and the thrown exception switches to the store's web page.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            if (intent.resolveActivity(getPackageManager()) == null)
                throw new ActivityNotFoundException();
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }
        final Intent storeIntent = intent;
        TextView message = dialog.findViewById(R.id.message);
        TextView tvPositive = dialog.findViewById(R.id.tvPositive);
        TextView tvNegative = dialog.findViewById(R.id.tvNegative);

        String strText;
        if (!TextUtils.isEmpty(upgradeEntity.getText())) {
            // Non-empty upgrade text is formatted through the decode_html_text resource; otherwise
            // the default update message is used.
            strText = activity.getResources().getString(R.string.decode_html_text, upgradeEntity.getText());
        } else {
            strText = activity.getResources().getString(R.string.msg_update_default);
        }
        message.setText(strText);

        // Shown only while the activity is alive, because showing a dialog on a finishing activity
        // can fail.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        if (dialog.getWindow() != null) {
            // The background is set after show(), when the dialog window exists, so the layout's
            // own shape is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (upgradeEntity.getType().equalsIgnoreCase("info")) {
            tvPositive.setText(activity.getResources().getString(R.string.lbl_update));
            tvNegative.setText(activity.getResources().getString(R.string.lbl_later));
            tvPositive.setOnClickListener(v -> {
                try {
                    startActivity(storeIntent);
                    // Storing the advertised version stops this info dialog from appearing again
                    // for the same version.
                    ApplicationPreferences.setValue(UPGRADE_VERSION_INFO, upgradeEntity.getVersion(), activity);
                } catch (Exception ex) {
                    activity.runOnUiThread(() -> UDF.showToast(activity, ex.getMessage()));
                }
            });

            tvNegative.setOnClickListener(v -> {
                // Later also stores the version, then continues startup.
                ApplicationPreferences.setValue(UPGRADE_VERSION_INFO, upgradeEntity.getVersion(), activity);
                dialog.dismiss();
                proceedToDisplay();
            });
        } else if (upgradeEntity.getType().equalsIgnoreCase("soft")) {
            tvPositive.setText(activity.getResources().getString(R.string.lbl_update));
            tvNegative.setText(activity.getResources().getString(R.string.lbl_later));
            // Neither button here stores the version, so the soft dialog can appear again on a
            // later launch.
            tvPositive.setOnClickListener(v -> {
                try {
                    startActivity(storeIntent);
                } catch (Exception ex) {
                    activity.runOnUiThread(() -> UDF.showToast(activity, ex.getMessage()));
                }
            });

            tvNegative.setOnClickListener(v -> {
                // Dismissing and calling proceedToDisplay resumes startup where
                // appConfigDataParsing stopped.
                dialog.dismiss();
                proceedToDisplay();
            });
        } else if (upgradeEntity.getType().equalsIgnoreCase("force")) {
            tvPositive.setText(activity.getResources().getString(R.string.lbl_update));
            // Hiding the second button on a non-cancelable dialog leaves Update as the only
            // action, so startup does not continue.
            tvNegative.setVisibility(View.GONE);
            tvPositive.setOnClickListener(v -> {
                try {
                    startActivity(storeIntent);
                } catch (Exception ex) {
                    activity.runOnUiThread(() -> UDF.showToast(activity, ex.getMessage()));
                }
            });
        }
    }
    //endregion
}
