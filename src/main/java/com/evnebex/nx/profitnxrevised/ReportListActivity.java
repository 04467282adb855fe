/*
 * Shows the reports for the chosen menu or submenu of the selected company, filtered by that
 * company's menu rights, and opens a tapped report as a PDF. onCreate copies company fields from
 * the application object, builds and filters alReportList, then mapNDisplayData binds it to the
 * RecyclerView. A tap goes through onItemClick, which turns the display name into a file name and
 * starts WorkerTask. The task uses the local download record, the last-updated value and whether
 * the PDF is on external storage to decide whether to fetch a ZIP over FTP. onPostExecute then
 * opens the PDF or shows the result string as a toast.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.SimpleListAdapter;
import com.evnebex.nx.profitnxrevised.databsae.DatabaseHelper;
import com.evnebex.nx.profitnxrevised.databsae.DbDownloadInfo;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.MenuRightsEntity;
import com.evnebex.nx.profitnxrevised.entities.ReportListEntity;
import com.evnebex.nx.profitnxrevised.utils.ApplicationPreferences;
import com.evnebex.nx.profitnxrevised.utils.SearchDialog;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Receives taps from SimpleListAdapter through GetItemClick.onItemClick, which may start one
 * WorkerTask at a time.
 */
public class ReportListActivity extends CompanyBaseActivity implements SimpleListAdapter.GetItemClick {

    @BindView(R.id.rvReportList)
    RecyclerView rvReportList;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llLastUpdated)
    LinearLayout llLastUpdated;
    @BindView(R.id.tvSubMenuTitle)
    TextView tvSubMenuTitle;

    private Activity activity;
    private ProfitNXApplication app;
    /**
     * Display names of the reports; mapNDisplayData shows tvNoData instead of the list when this
     * is null or empty.
     */
    private ArrayList<String> alReportList = new ArrayList<>();
    /**
     * strLastUpdatedOn is stored with each download and compared later to decide whether a cached
     * PDF is still current.
     */
    private String strCompanyName, strCompanyCode, strLicNo, strLastUpdatedOn;
    private DbDownloadInfo dbDownloadInfo;
    private SearchDialog progressDialog;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so taps made while a task runs are
     * ignored.
     */
    private boolean isThreadStarted = false;
    private CompanyEntity companyEntity;
    /**
     * Stays null when the company has no rights list, and then the filtering below is skipped and
     * every report is shown.
     */
    private ArrayList<MenuRightsEntity> alMenuRights;

    @SuppressLint({"SetTextI18n", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        ButterKnife.bind(this);

        // A failure to lock the orientation is only logged, so the screen still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity = this;
        app = (ProfitNXApplication) getApplication();
        strCompanyName = app.compName;
        strCompanyCode = app.compCode;
        strLicNo = app.licNo;
        strLastUpdatedOn = app.lastUpdate;

        tvCompanyName.setText(strCompanyName);

        companyEntity = ApplicationPreferences.getSelectedCompany(activity);

        // The list is looked up under the submenu caption when coming from a submenu, otherwise
        // under the menu caption; the title shows both captions joined by an arrow in the first
        // case.
        if (app.isFromSubMenu) {
            tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption);
            alReportList = app.getReportItems(app.subMenuItemCaption);
        } else {
            tvSubMenuTitle.setText(app.menuItemCaption);
            alReportList = app.getReportItems(app.menuItemCaption);
        }

        if (companyEntity != null && companyEntity.getCompanyRightsEntity() != null && companyEntity.getCompanyRightsEntity().getAlMenuRights() != null
                && companyEntity.getCompanyRightsEntity().getAlMenuRights().size() > 0) {
            alMenuRights = companyEntity.getCompanyRightsEntity().getAlMenuRights();
        }

        // Keep only the reports the selected company has rights to
        if (alMenuRights != null && alMenuRights.size() > 0) {

            // A report is kept when some rights entry matches, ignoring case, its file name, its
            // original name or its display name, checked in that order.
            if (alReportList != null && alReportList.size() > 0) {
                ArrayList<String> tempList = new ArrayList<>();
                // Holds each rights entry already used, so one entry authorizes at most one
                // report; if two reports resolve to the same right, only the first in list order
                // is kept.
                ArrayList<String> alAuthorizedData = new ArrayList<>();

                for (String strReportName : alReportList) {

                    if (!TextUtils.isEmpty(strReportName)) {
                        String originalReportName = app.getOriginalReportName(strReportName);
                        String strFileName = null;
                        // This one report name is mapped to its spaceless form before the
                        // file-name lookup; onItemClick applies the same mapping.
                        if (originalReportName.equalsIgnoreCase("Sales Purchase Summary Last Month")) {
                            strFileName = app.GetFileName("Sales Purchase Summary LastMonth");
                        } else {
                            strFileName = app.GetFileName(originalReportName);
                        }

                        // When no file name exists for the report, the submenu name, if any,
                        // becomes the candidate to match.
                        if (TextUtils.isEmpty(strFileName)) {
                            if (!TextUtils.isEmpty(app.getSubMenuName(originalReportName))) {
                                strFileName = app.getSubMenuName(originalReportName);
                            }
                        }

                        for (int i = 0; i < alMenuRights.size(); i++) {
                            MenuRightsEntity entity = alMenuRights.get(i);

                            if (entity != null && !TextUtils.isEmpty(entity.getReport())) {

                                if (!alAuthorizedData.contains(entity.getReport())) {

                                    boolean isAvailable = false;

                                    // equalsIgnoreCase returns false for a null argument, so a
                                    // null file name simply fails this test and the next candidate
                                    // is tried.
                                    if (entity.getReport().equalsIgnoreCase(strFileName)) {
                                        isAvailable = true;
                                    }

                                    if (!isAvailable) {
                                        if (entity.getReport().equalsIgnoreCase(originalReportName)) {
                                            isAvailable = true;
                                        }
                                    }

                                    if (!isAvailable) {
                                        if (entity.getReport().equalsIgnoreCase(strReportName)) {
                                            isAvailable = true;
                                        }
                                    }

                                    if (isAvailable) {
                                        alAuthorizedData.add(entity.getReport());
                                        tempList.add(strReportName);
                                        // Setting i to the size ends the inner loop after the
                                        // first match, so each report is added to tempList at most
                                        // once.
                                        i = alMenuRights.size();
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }

                // When no report matched any right, tempList is empty and the unfiltered list is
                // kept; for example, three reports with no matching right all stay visible.
                if (tempList.size() > 0) {
                    alReportList = new ArrayList<>(tempList);
                }
            }
        }

        new DatabaseHelper(activity);

        rvReportList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvReportList.setItemAnimator(new DefaultItemAnimator());

        dbDownloadInfo = new DbDownloadInfo(activity);

        mapNDisplayData();

        ivBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Builds a new adapter on each call, and the list and the no-data text are always shown or
     * hidden as a pair.
     */
    private void mapNDisplayData() {
        if (alReportList != null && alReportList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            rvReportList.setVisibility(View.VISIBLE);
            SimpleListAdapter adapter = new SimpleListAdapter(activity, alReportList, this);
            rvReportList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            rvReportList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(String reportItem, View v) {

        // When requestForPermissions returns false the tap is dropped, and the user must tap again
        // after granting.
        if (!isThreadStarted) {
            if (requestForPermissions()) {
                if (!TextUtils.isEmpty(reportItem)) {

                    String strFileName = null;
                    String originalReportName = app.getOriginalReportName(reportItem);

                    // Uses the same name-to-file mapping as the filtering in onCreate, and the
                    // result becomes the task's only parameter.
                    if (originalReportName.equalsIgnoreCase("Sales Purchase Summary Last Month")) {
                        strFileName = app.GetFileName("Sales Purchase Summary LastMonth");
                    } else {
                        strFileName = app.GetFileName(originalReportName);
                    }
                    new WorkerTask().execute(strFileName);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class WorkerTask extends AsyncTask<String, Integer, String> {
        String fileName;
        /**
         * Shared by doInBackground, downloadFileUsingFTP and the transfer listener callbacks,
         * which all write the result here.
         */
        String statusMessage = "";

        @Override
        protected String doInBackground(@NonNull String... strings) {
            fileName = strings[0];
            try {

                // Online, a download happens when there is no record, when the stored date differs
                // from strLastUpdatedOn or when the PDF file is gone; otherwise the cached file is
                // reused. Offline, only an existing PDF can be shown.
                if (UDF.isInternetAvailable(activity)) {

                    ReportListEntity reportListEntity = new ReportListEntity();
                    reportListEntity.setCompanyName(strCompanyName);
                    reportListEntity.setCompanyCode(strCompanyCode);
                    reportListEntity.setFileName(fileName);
                    reportListEntity.setDate(strLastUpdatedOn);

                    ArrayList<ReportListEntity> al = dbDownloadInfo.getReportData(strCompanyCode, strCompanyName, fileName);

                    if (al != null) {

                        // Files live under external storage in
                        // ProfitNXFiles/<licNo>/<companyCode>/; the same path is built in
                        // onPostExecute, the offline branch and the download, so all of them must
                        // change together.
                        File pdfFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/" + fileName + ".PDF");

                        if (al.size() == 0) {
                            statusMessage = downloadFileUsingFTP(reportListEntity);
                        } else {

                            ReportListEntity entity = al.get(0);

                            if (entity != null) {
                                // Same date and file present gives "true" with no network
                                // transfer; for example, a stored date equal to strLastUpdatedOn
                                // and an existing PDF skip the FTP step.
                                if (entity.getDate().equals(strLastUpdatedOn)) {
                                    if (!pdfFile.exists()) {
                                        statusMessage = downloadFileUsingFTP(reportListEntity);
                                        return statusMessage;
                                    }
                                    statusMessage = "true";
                                } else {
                                    statusMessage = downloadFileUsingFTP(reportListEntity);
                                    return statusMessage;
                                }

                            } else {
                                if (!pdfFile.exists()) {
                                    statusMessage = downloadFileUsingFTP(reportListEntity);
                                    return statusMessage;
                                }
                                statusMessage = "true";
                            }
                        }
                    } else {

                        statusMessage = downloadFileUsingFTP(reportListEntity);
                    }

                } else {
                    File pdfFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/" + fileName + ".PDF");

                    if (pdfFile.exists()) {
                        statusMessage = "true";
                    } else {
                        statusMessage = activity.getResources().getString(R.string.msg_go_online_for_file);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                statusMessage = e.toString();
            }

            return statusMessage;
        }

        @Override
        protected void onPostExecute(String outcome) {
            super.onPostExecute(outcome);

            // The dialog is dismissed before the outcome is checked, so it closes on success and
            // on failure alike.
            stopProgressDialog();

            try {

                // Only "true", ignoring case, opens the file; any other result, including "xml",
                // is shown as a toast.
                if (TextUtils.isEmpty(outcome) || !outcome.equalsIgnoreCase("true")) {
                    UDF.showToast(activity, outcome);
                } else {

                    String strFilePath = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode;

                    String pdfPath = strFilePath + "/" + fileName + ".PDF";

                    File file = new File(pdfPath);
                    UDF.viewPdf(file, activity);
                }
            } catch (Exception e) {
                UDF.showToast(activity, e.toString());
            }

            // Cleared on every outcome, so the list takes taps again even after a failed download.
            isThreadStarted = false;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the flag is set before any further
            // tap can reach onItemClick.
            isThreadStarted = true;
            startProgressDialog();
            super.onPreExecute();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int percent = values[0];
            // Expects the dialog created by startProgressDialog, with a tvPercentage text view in
            // the loading layout.
            progressDialog.setProgress(percent);
            progressDialog.<TextView>findViewById(R.id.tvPercentage).setText(activity.getResources().getString(R.string.msg_fetching_data) + " (" + percent + "%)");
        }

        /**
         * Runs on the background thread and sends fixed progress steps of 10, 20, 30, 50, 60, 80,
         * 90 and 100 percent. The download call returns only after the listener callbacks have set
         * statusMessage, which is then returned.
         */
        private String downloadFileUsingFTP(ReportListEntity reportListEntity) {

            // Cleared so that a message from an earlier step cannot leak into this download's
            // result.
            statusMessage = "";

            publishProgress(10);

            FTPClient ftpClient = new FTPClient();

            try {

                ftpClient.connect("ftp.example", 21);
                ftpClient.login("FTP_USERNAME", "FTP_PASSWORD");
                ftpClient.setPassive(true);
                publishProgress(20);
                // The local folder mirrors the remote folder /<licNo>/<companyCode>/ and is
                // created with its parents if it does not exist.
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/");

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                ftpClient.setType(FTPClient.TYPE_BINARY);
                ftpClient.changeDirectory("/" + strLicNo + "/" + strCompanyCode + "/");

                // The four outstanding reports get fixed-case ZIP names; for example, a file name
                // "outstandingpayable" downloads "OutstandingPayable.ZIP", while other names keep
                // their own case plus ".ZIP".
                String zipFileName = fileName + ".ZIP";

                if (fileName.equalsIgnoreCase("OutstandingReceivable")) {
                    zipFileName = "OutstandingReceivable.ZIP";
                } else if (fileName.equalsIgnoreCase("DetailOutStandingReceivable")) {
                    zipFileName = "DetailOutStandingReceivable.ZIP";
                } else if (fileName.equalsIgnoreCase("OutstandingPayable")) {
                    zipFileName = "OutstandingPayable.ZIP";
                } else if (fileName.equalsIgnoreCase("DetailOutStandingPayable")) {
                    zipFileName = "DetailOutStandingPayable.ZIP";
                }
                publishProgress(30);
                // Copied into a local variable so the anonymous listener below can use it.
                String finalZipFileName = zipFileName;

                ftpClient.download(zipFileName, new File(dir, zipFileName), new FTPDataTransferListener() {
                    @Override
                    public void started() {
                        publishProgress(50);
                    }

                    @Override
                    public void transferred(int i) {

                    }

                    @Override
                    public void completed() {
                        publishProgress(60);
                        String strFilePath = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/";
                        String filePath = strFilePath + fileName;
                        // The old extracted file is deleted before unzipping: the PDF for most
                        // reports, the XML for the four outstanding ones.
                        File file = new File(filePath + ".PDF");

                        if (fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("DetailOutStandingReceivable")) {
                            file = new File(filePath + ".XML");
                        } else if (fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("DetailOutStandingPayable")) {
                            file = new File(filePath + ".XML");
                        }
                        if (file.exists()) {
                            file.delete();
                        }

                        publishProgress(80);
                        // For ordinary reports a successful unzip records the download with
                        // strLastUpdatedOn, so a later tap with the same date reuses the PDF. The
                        // four outstanding reports are unzipped with no trailing slash on the
                        // folder path and yield "xml" instead of "true".
                        if (!fileName.equalsIgnoreCase("OutstandingReceivable") && !fileName.equalsIgnoreCase("DetailOutStandingReceivable") &&
                                !fileName.equalsIgnoreCase("OutstandingPayable") && !fileName.equalsIgnoreCase("DetailOutStandingPayable")) {
                            publishProgress(90);
                            if (app.unZip(dir.getPath() + "/", finalZipFileName)) {
                                dbDownloadInfo.insertUpdateDownloadInfo(reportListEntity.getCompanyCode(), reportListEntity.getCompanyName(), reportListEntity.getFileName(), reportListEntity.getDate());
                                statusMessage = "true";
                            } else {
                                statusMessage = activity.getResources().getString(R.string.msg_no_zip_found);
                            }
                        } else {

                            boolean isUnZipped = app.unZip(dir.getPath(), finalZipFileName);

                            publishProgress(90);
                            if (isUnZipped) {
                                dbDownloadInfo.insertUpdateDownloadInfo(reportListEntity.getCompanyCode(), reportListEntity.getCompanyName(), reportListEntity.getFileName(), reportListEntity.getDate());
                                statusMessage = "xml";
                            } else {
                                statusMessage = activity.getResources().getString(R.string.msg_unzip_process_failed);
                            }
                        }
                        publishProgress(100);
                    }

                    @Override
                    public void aborted() {
                        // aborted and failed only set the message; progress stops where it was.
                        statusMessage = "Download Aborted";
                    }

                    @Override
                    public void failed() {
                        statusMessage = "Download Failed";
                    }
                });


            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                statusMessage = e.getMessage();
            } catch (Exception e) {
                statusMessage = e.getMessage();
                e.printStackTrace();
            } finally {
                try {
                    if (ftpClient.isConnected()) {
                        if (ftpClient.isAuthenticated())
                            ftpClient.logout();
                        ftpClient.disconnect(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return statusMessage;
        }
    }

    /**
     * Skipped while the activity is finishing, in which case progressDialog keeps its earlier
     * value.
     */
    private void startProgressDialog() {
        if (!activity.isFinishing()) {
            progressDialog = new SearchDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.loading);
            progressDialog.setCancelable(false);
            progressDialog.show();
            ((TextView) progressDialog.findViewById(R.id.tvPercentage)).setText(activity.getResources().getString(R.string.msg_fetching_data));
        }
    }

    /**
     * Dismisses only a dialog that is showing, and does nothing when the activity is finishing.
     */
    private void stopProgressDialog() {
        if (!activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
