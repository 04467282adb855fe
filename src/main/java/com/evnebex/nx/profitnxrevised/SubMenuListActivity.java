/*
 * Shows the sub-menu entries for the menu caption stored in ProfitNXApplication, narrowed by the
 * selected company's menu rights, and handles taps on them. onCreate reads company data and the
 * caption from the application object, filters the list and hands it to SimpleListAdapter, which
 * calls back onItemClick. A tapped report is fetched as a zipped PDF by WorkerTask. Ledger and the
 * two account captions run LedgerWorkerTask or OutstandingWorkerTask, each of which downloads two
 * zipped SQLite files one after the other before opening LedgerOutStandingMain, and any other
 * caption opens ReportListActivity. The three tasks share the progress dialog field, the
 * download-info database and a local folder built from strLicNo and strCompanyCode, and they
 * download again only when the stored date differs from strLastUpdatedOn or the expected file is
 * missing.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.SimpleListAdapter;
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
 * Implements the adapter's click callback, so each tapped row's caption and view come back to
 * onItemClick. The three nested AsyncTask classes read this activity's fields directly.
 */
public class SubMenuListActivity extends CompanyBaseActivity implements SimpleListAdapter.GetItemClick{
    /**
     * Holds one download record per file (company code, company name, file name, date). The tasks
     * read it to decide whether to download, and write to it only after a successful unzip.
     */
    private DbDownloadInfo dbDownloadInfo;
    private Activity activity;
    /**
     * Copied from ProfitNXApplication in onCreate. strLicNo and strCompanyCode form both the
     * remote FTP directory and the local folder, and strLastUpdatedOn is compared with the stored
     * download date and saved with each new record.
     */
    private String strCompanyName, strCompanyCode, strLicNo, strLastUpdatedOn;
    /**
     * Shared by all tasks. onProgressUpdate writes into whichever dialog startProgressDialog
     * created last, which lets a chained second task continue the same bar.
     */
    private SearchDialog progressDialog;
    /**
     * Starts empty. onCreate replaces it with the application's items for the selected caption and
     * may then replace it again with the filtered copy.
     */
    private ArrayList<String> alSubMenu ;
    /**
     * Stays null when the company has no rights list or an empty one, and in that case the filter
     * in onCreate is skipped and every sub-menu item is shown.
     */
    private ArrayList<MenuRightsEntity> alMenuRights;
    private ProfitNXApplication app;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.llLastUpdated)
    LinearLayout llLastUpdated;

    @BindView(R.id.rvSubMenuList)
    RecyclerView rvSubMenuList;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvSubMenuTitle)
    TextView tvSubMenuTitle;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Gives alSubMenu a non-null value before onCreate replaces it.
     */
    public SubMenuListActivity(){
       alSubMenu = new ArrayList<>();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu_list);
        ButterKnife.bind(this);

        // The orientation request is wrapped so that a failure is only logged and the screen still
        // builds.
        try{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch(Exception e){
            e.printStackTrace();
        }
        activity = this;
        app = (ProfitNXApplication)getApplication();
        strCompanyName = app.compName;
        strCompanyCode = app.compCode;
        strLicNo = app.licNo;
        strLastUpdatedOn = app.lastUpdate;
        String strSelectedItem=app.menuItemCaption;
        tvCompanyName.setText(strCompanyName);
        tvSubMenuTitle.setText(strSelectedItem);
        // These are the items for the caption chosen on the previous screen. A null or empty
        // result makes mapNDisplayData show tvNoData.
        alSubMenu=app.getSubMenuItems(strSelectedItem);
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvSubMenuList.setLayoutManager(llm);
        rvSubMenuList.setItemAnimator(new DefaultItemAnimator());

        dbDownloadInfo = new DbDownloadInfo(activity);
        // The last-updated row is hidden on this screen whatever the data.
        llLastUpdated.setVisibility(View.GONE);

        CompanyEntity companyEntity = ApplicationPreferences.getSelectedCompany(activity);

        // Every level of the chain is checked, so a missing company, rights object or rights list
        // leaves alMenuRights null instead of throwing.
        if(companyEntity!=null && companyEntity.getCompanyRightsEntity()!=null && companyEntity.getCompanyRightsEntity().getAlMenuRights()!=null && companyEntity.getCompanyRightsEntity().getAlMenuRights().size()>0){
            alMenuRights = companyEntity.getCompanyRightsEntity().getAlMenuRights();
        }

        // Keep only the sub-menu entries allowed by the selected company's menu rights
        if (alMenuRights != null && alMenuRights.size() > 0 && alSubMenu != null && alSubMenu.size() > 0) {
            // alSubMenuFilter collects the admitted captions in their original order.
            // alCheckedReports records each rights name already used, so that one rights entry
            // admits at most one caption.
            ArrayList<String> alSubMenuFilter = new ArrayList<>();
            ArrayList<String> alCheckedReports = new ArrayList<>();

            for (String subMenuItem : alSubMenu) {
                // Reset for each caption so that a file name resolved for one item never leaks
                // into the next.
                String menuFileName = null;

                if (!TextUtils.isEmpty(subMenuItem)) {

                    // Report captions are matched against a rights entry's report field. All other
                    // captions are matched against its menu field, which has the form
                    // Parent/Child.
                    if(app.isReport(subMenuItem)) {

                        // The caption becomes its original report name and then a file name
                        // through GetFileName. The name "Sales Purchase Summary Last Month" alone
                        // is looked up under the key spelled "LastMonth".
                        String reportName = app.getOriginalReportName(subMenuItem);

                        if (reportName.equalsIgnoreCase("Sales Purchase Summary Last Month"))
                            menuFileName = app.GetFileName("Sales Purchase Summary LastMonth");
                        else
                            menuFileName = app.GetFileName(reportName);

                        // When GetFileName gives nothing, the sub-menu name is used instead, so a
                        // match can still be made through that name.
                        if (TextUtils.isEmpty(menuFileName) && !TextUtils.isEmpty(app.getSubMenuName(reportName))) {
                            menuFileName = app.getSubMenuName(reportName);
                        }

                        // The first unchecked rights entry whose report equals, ignoring case, the
                        // file name, the original name or the caption itself admits the caption,
                        // and the scan stops with break.
                        for (int i = 0; i < alMenuRights.size(); i++) {
                            MenuRightsEntity subMenuEntity = alMenuRights.get(i);

                            if (subMenuEntity != null && !TextUtils.isEmpty(subMenuEntity.getReport()) && !alCheckedReports.contains(subMenuEntity.getReport())) {
                                if (subMenuEntity.getReport().equalsIgnoreCase(menuFileName) || subMenuEntity.getReport().equalsIgnoreCase(reportName) || subMenuEntity.getReport().equalsIgnoreCase(subMenuItem)) {
                                    alCheckedReports.add(subMenuEntity.getReport());
                                    alSubMenuFilter.add(subMenuItem);
                                    break;
                                }
                            }
                        }

                    }else {
                        // Only rights entries whose menu contains "/" and whose parent part equals
                        // the selected caption count. For example, "Masters/Ledger" with selected
                        // caption "Masters" splits into ["Masters", "Ledger"], and "Ledger" is
                        // then resolved like a report name.
                        for (int i = 0; i < alMenuRights.size(); i++) {
                            MenuRightsEntity subMenuEntity = alMenuRights.get(i);

                            if (subMenuEntity != null && !TextUtils.isEmpty(subMenuEntity.getMenu()) && subMenuEntity.getMenu().contains("/")) {
                                String menuArray[] = subMenuEntity.getMenu().split("/");
                                if (menuArray.length > 1 && !TextUtils.isEmpty(menuArray[1]) && !TextUtils.isEmpty(menuArray[0]) && menuArray[0].equalsIgnoreCase(strSelectedItem)) {
                                    String reportName = menuArray[1];
                                    String originalReportName = app.getOriginalReportName(reportName);
                                    // Cleared so that a file name from an earlier rights entry in
                                    // this loop cannot satisfy the match for this one.
                                    menuFileName = null;
                                    if (!TextUtils.isEmpty(originalReportName)) {
                                        if (originalReportName.equalsIgnoreCase("Sales Purchase Summary Last Month"))
                                            menuFileName = app.GetFileName("Sales Purchase Summary LastMonth");
                                        else
                                            menuFileName = app.GetFileName(originalReportName);

                                        if (TextUtils.isEmpty(menuFileName) && !TextUtils.isEmpty(app.getSubMenuName(originalReportName))) {
                                            menuFileName = app.getSubMenuName(originalReportName);
                                        }
                                    }

                                    // The caption is admitted if it equals the resolved file name,
                                    // the original name or the child part, and that child was not
                                    // already used.
                                    if (!alCheckedReports.contains(reportName) && (( !TextUtils.isEmpty(menuFileName) && subMenuItem.equalsIgnoreCase(menuFileName)) || (!TextUtils.isEmpty(originalReportName) && subMenuItem.equalsIgnoreCase(originalReportName)) || reportName.equalsIgnoreCase(subMenuItem))) {
                                        alCheckedReports.add(reportName);
                                        alSubMenuFilter.add(subMenuItem);
                                        // The matched entry is removed so it cannot admit a later
                                        // caption. Setting i to the new size then ends the loop,
                                        // because the index has shifted after the removal.
                                        alMenuRights.remove(i);
                                        i = alMenuRights.size();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If nothing matched, the unfiltered list is kept instead of leaving an empty screen.
            if(alSubMenuFilter.size() > 0)
                this.alSubMenu = new ArrayList<>(alSubMenuFilter);
        }
        mapNDisplayData();
        ivBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * With items, builds a new SimpleListAdapter over alSubMenu with this activity as click target
     * and shows the list. Otherwise it hides the list and shows tvNoData.
     */
    private void mapNDisplayData(){
        if(alSubMenu!=null && alSubMenu.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            rvSubMenuList.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = new SimpleListAdapter(activity, alSubMenu, SubMenuListActivity.this);
            rvSubMenuList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else{
            tvNoData.setVisibility(View.VISIBLE);
            rvSubMenuList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(final String strCaption, View view) {
        // Routes by caption. Reports go to WorkerTask. "Ledger" and the two account captions
        // (compared ignoring case) go to their two-step tasks. Any other non-report caption opens
        // ReportListActivity.
        if(!app.isReport(strCaption)) {
            if(strCaption.equalsIgnoreCase("Ledger")){
                // The dialog is opened here because LedgerWorkerTask's onPreExecute does not open
                // one. The task starts with "LedgerMain" and chains itself to "LedgerVoucher".
                startProgressDialog();
                new LedgerWorkerTask(view).execute("LedgerMain");

            }else if(strCaption.equalsIgnoreCase("Account Receivable") || strCaption.equalsIgnoreCase("Account Payable")){
                // GetFileName gives the summary file for the account caption.
                // OutstandingWorkerTask downloads that file and then its Detail counterpart, and a
                // failure to start shows only a toast.
                String fileName=app.GetFileName(strCaption);
                try {
                    startProgressDialog();
                    new OutstandingWorkerTask(view).execute(fileName);
                }catch(Exception e){
                    UDF.showToast(activity,e.toString());
                }

            }else {
                Intent listReport = new Intent(activity, ReportListActivity.class);
                // The caption goes to the next screen through the application object, not through
                // intent extras, so both fields are set before the start.
                app.isFromSubMenu = true;
                app.subMenuItemCaption=strCaption;
                // Below API 21 the activity starts without a transition. From API 21 on, the
                // tapped row is passed as the shared element under the name "transitReportList".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    activity.startActivity(listReport);
                } else {
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, view, "transitReportList");
                    activity.startActivity(listReport, options.toBundle());
                }
            }
        }else{
            String fileName=app.GetFileName(strCaption);
            // No dialog is started here, because WorkerTask opens its own in onPreExecute.
            WorkerTask task = new WorkerTask();
            task.execute(fileName);
        }
    }

    private void startProgressDialog(){
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away. Each call creates a new dialog and overwrites the field.
        if(!activity.isFinishing()) {
            progressDialog = new SearchDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.loading);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The loading layout's tvPercentage starts with the plain fetching message, and
            // onProgressUpdate later adds the percentage.
            TextView tvPercentage = progressDialog.findViewById(R.id.tvPercentage);
            tvPercentage.setText(activity.getResources().getString(R.string.msg_fetching_data));
        }
    }

    private void stopProgressDialog(){
        // Dismisses only the dialog currently held in the field, and only if it is showing and the
        // activity is not finishing.
        if(!activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class WorkerTask extends AsyncTask<String,Integer,String> {
        String fileName;
        private String result;

        /**
         * Connects, changes to /strLicNo/strCompanyCode/ on the server, downloads the zip into the
         * matching local folder and, in completed(), unzips it and records the download. result
         * stays "" unless a callback or an exception sets it.
         */
        private String downloadFileUsingFTP(final ReportListEntity entity) {
            result = "";
            publishProgress(10);

            FTPClient client = new FTPClient();

            try {

                client.connect("ftp.files.example", 21);
                client.login("FTP_USERNAME", "FTP_PASSWORD");
                client.setPassive(true);
                publishProgress(20);

                // The local folder mirrors the remote path, which keeps files of different
                // companies apart. It is created if absent so the download has a target.
                final File path = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/");

                if (!path.exists()) {
                    path.mkdirs();
                }

                // Binary mode keeps the zip bytes unchanged, because ASCII mode would convert line
                // endings.
                client.setType(FTPClient.TYPE_BINARY);

                client.changeDirectory("/" + strLicNo + "/" + strCompanyCode + "/");
                String zipFileName = fileName + ".ZIP";

                // These branches fix the exact spelling of the four outstanding zip names whatever
                // the case of the input. For example, "outstandingreceivable" downloads
                // "OutstandingReceivable.ZIP", while any other name gets fileName + ".ZIP" as
                // given.
                if(fileName.equalsIgnoreCase("OutstandingReceivable"))
                    zipFileName = "OutstandingReceivable.ZIP";
                else if(fileName.equalsIgnoreCase("DetailOutStandingReceivable"))
                    zipFileName = "DetailOutStandingReceivable.ZIP";
                else if(fileName.equalsIgnoreCase("OutstandingPayable"))
                    zipFileName = "OutstandingPayable.ZIP";
                else if(fileName.equalsIgnoreCase("DetailOutStandingPayable"))
                    zipFileName = "DetailOutStandingPayable.ZIP";

                publishProgress(30);
                // Copied into a final local so the anonymous listener can use it.
                final String finalZipFileName = zipFileName;
                // The listener callbacks fill result, and it is returned after download returns.
                // started() moves the bar to 50.
                client.download(zipFileName, new File(path, zipFileName), new FTPDataTransferListener() {
                    public void started() {
                        publishProgress(50);
                    }

                    public void transferred(int i) {
                    }

                    public void completed() {
                        publishProgress(60);
                        String src = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/";
                        // The extracted file is .XML for the four outstanding names and .PDF for
                        // everything else. Any existing copy is deleted before unzipping so an
                        // older file is not taken for the new one.
                        File file = new File(src + fileName + ".PDF");
                        if (fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("DetailOutStandingReceivable"))
                            file = new File(src + fileName + ".XML");
                        else if (fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("DetailOutStandingPayable"))
                            file = new File(src + fileName + ".XML");
                        if (file.exists()) {
                            file.delete();
                        }

                        publishProgress(80);
                        // For outstanding names, a successful unzip yields "xml" and otherwise the
                        // unzip-failed message. For other names it yields "true" and otherwise the
                        // no-zip message. Both successful paths save a download record with the
                        // entity's date.
                        if(fileName.equalsIgnoreCase("OutstandingReceivable")|| fileName.equalsIgnoreCase("DetailOutStandingReceivable")||fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("DetailOutStandingPayable")){
                            boolean unZipFlag= app.unZip(path.getPath(),finalZipFileName);
                            publishProgress(90);
                            if(unZipFlag){
                                dbDownloadInfo.insertUpdateDownloadInfo(entity.getCompanyCode(), entity.getCompanyName(), entity.getFileName(), entity.getDate());
                                result="xml";
                            }else
                                result = activity.getResources().getString(R.string.msg_unzip_process_failed);

                        }else {
                            publishProgress(90);
                            if (app.unZip(path.getPath() + "/", finalZipFileName)) {
                                dbDownloadInfo.insertUpdateDownloadInfo(entity.getCompanyCode(), entity.getCompanyName(), entity.getFileName(), entity.getDate());
                                result = "true";
                            } else
                                result = activity.getResources().getString(R.string.msg_no_zip_found);
                        }

                        publishProgress(100);

                    }

                    // aborted() and failed() leave a readable message, which onPostExecute shows
                    // as a toast.
                    public void aborted() {
                        result = "Download Aborted";
                    }

                    public void failed() {
                        result = "Download Failed";
                    }
                });
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // The exception message becomes the outcome shown to the user.
                result=e.getMessage();
            }catch (Exception e) {
                result=e.getMessage();
                e.printStackTrace();
            } finally {
                // Logs out only when authenticated and then disconnects. Cleanup errors are only
                // logged, so they never replace result.
                try {
                    if (client.isConnected()) {
                        if (client.isAuthenticated())
                            client.logout();
                        client.disconnect(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected String doInBackground(String... params) {
            // The same fileName is used for the stored-record lookup, the download and the PDF
            // path opened in onPostExecute.
            fileName = params[0];
            try{
                // Online, a null or empty record list means a download. Otherwise the first record
                // decides, and the bare return "true" at the end covers the case where no download
                // is needed. Offline, "true" comes back only if the PDF already exists.
                if(UDF.isInternetAvailable(activity)){
                    ReportListEntity reportListEntity = new ReportListEntity();
                    reportListEntity.setCompanyName(strCompanyName);
                    reportListEntity.setCompanyCode(strCompanyCode);
                    reportListEntity.setFileName(fileName);
                    reportListEntity.setDate(strLastUpdatedOn);

                    ArrayList<ReportListEntity> alDownloadInfo = dbDownloadInfo.getReportData(strCompanyCode, strCompanyName, fileName);
                    if (alDownloadInfo != null) {
                        String fullpath = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode+"/"+fileName+".PDF";
                        File pdfFile = new File(fullpath);
                        if (alDownloadInfo.size() == 0) {
                            return downloadFileUsingFTP(reportListEntity);
                        } else {
                            ReportListEntity latestEntity = alDownloadInfo.get(0);
                            // Java reads this as (latestEntity != null && date differs) || PDF
                            // missing. For example, a stored date equal to strLastUpdatedOn with
                            // the PDF present skips the download and opens the cached file, while
                            // a missing PDF forces a download in any case.
                            if (latestEntity != null && !latestEntity.getDate().equals(strLastUpdatedOn) || !pdfFile.exists()) {
                                return downloadFileUsingFTP(reportListEntity);
                            }
                        }
                    }else
                        return downloadFileUsingFTP(reportListEntity);
                }else{
                   File file = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/" + fileName + ".PDF");
                   if(file.exists())
                       return "true";
                   else
                       return activity.getResources().getString(R.string.msg_go_online_for_file);
                }
            }catch(Exception e){
                e.printStackTrace();
                // Any failure, including the network check, is returned as the exception text and
                // shown as a toast.
                return e.toString();
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String outcome) {
            super.onPostExecute(outcome);
            stopProgressDialog();
            if(outcome.equalsIgnoreCase("true")){
                try {
                    String pdfPath = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode;
                    String strPdfPath = pdfPath + "/" + fileName + ".PDF";
                    File pdfFile = new File(strPdfPath);
                    UDF.viewPdf(pdfFile, activity);
                }catch(Exception e){
                    UDF.showToast(activity, e.toString());
                }
            }else
                UDF.showToast(activity,outcome);

        }

        /**
         * Opens the dialog on the UI thread before doInBackground, so the progress updates have a
         * dialog to write into.
         */
        protected void onPreExecute() {
            startProgressDialog();
            super.onPreExecute();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(Integer... progress) {
            int value = progress[0];
            progressDialog.setProgress(value);
            TextView tvPercentage = progressDialog.findViewById(R.id.tvPercentage);
            tvPercentage.setText(activity.getResources().getString(R.string.msg_fetching_data)+" ("+value+"%)");
            super.onProgressUpdate(progress);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LedgerWorkerTask extends AsyncTask<String,Integer,String>{
        String fileName;
        String status = "";
        View anchorView;

        LedgerWorkerTask(View anchorView){
            this.anchorView = anchorView;
        }

        /**
         * Works like WorkerTask's download but extracts a .SQLITE file. A successful unzip gives
         * "sqlite" after LedgerMain and "sqlitedone" after any other name. Connection or transfer
         * exceptions give "false".
         */
        private String downloadFileUsingFTP(final ReportListEntity entity) {
            status = "";
            if(fileName.equalsIgnoreCase("LedgerMain"))
                publishProgress(5);
            else
                publishProgress(55);

            FTPClient client = new FTPClient();

            try {

                client.connect("ftp.files.example", 21);
                client.login("FTP_USERNAME", "FTP_PASSWORD");
                client.setPassive(true);
                if(fileName.equalsIgnoreCase("LedgerMain"))
                    publishProgress(10);
                else
                    publishProgress(60);

                final File path = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/");

                if (!path.exists()) {
                    path.mkdirs();
                }

                client.setType(FTPClient.TYPE_BINARY);

                client.changeDirectory("/" + strLicNo + "/" + strCompanyCode + "/");
                if(fileName.equalsIgnoreCase("LedgerMain"))
                    publishProgress(15);
                else
                    publishProgress(65);
                // Here the zip name is always fileName + ".ZIP", with no case remapping.
                final String zipFileName = fileName + ".ZIP";

                client.download(zipFileName, new File(path, zipFileName), new FTPDataTransferListener() {
                    public void started() {
                        if(fileName.equalsIgnoreCase("LedgerMain"))
                            publishProgress(20);
                        else
                            publishProgress(70);
                    }

                    public void transferred(int i) {
                    }

                    public void completed() {
                        if(fileName.equalsIgnoreCase("LedgerMain"))
                            publishProgress(25);
                        else
                            publishProgress(75);

                        String folderPath = path.getPath() + "/";

                        // Removes the old database file before unzipping, so an older copy does
                        // not remain if extraction fails.
                        File file = new File(folderPath + fileName + ".SQLITE");
                        if (file.exists()) {
                            file.delete();
                        }

                        if(fileName.equalsIgnoreCase("LedgerMain"))
                            publishProgress(30);
                        else
                            publishProgress(80);

                        if(app.unZip(folderPath, zipFileName)) {
                            // The record is written only after a successful unzip, so a failed
                            // extraction is retried on the next visit.
                            dbDownloadInfo.insertUpdateDownloadInfo(entity.getCompanyCode(), entity.getCompanyName(), entity.getFileName(), entity.getDate());
                            if(fileName.equalsIgnoreCase("LedgerMain"))
                                status = "sqlite";
                            else
                                status = "sqlitedone";
                        }else
                            status = activity.getResources().getString(R.string.msg_unzip_process_failed);

                        if(fileName.equalsIgnoreCase("LedgerMain"))
                            publishProgress(50);
                        else
                            publishProgress(100);
                    }

                    public void aborted() {
                        status = "Download Aborted";
                    }

                    public void failed() {
                        status = "Download Failed";
                    }
                });
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                status = "false";
            }catch (Exception e) {
                status = "false";
                e.printStackTrace();
            } finally {
                try {
                    if (client.isConnected()) {
                        if (client.isAuthenticated())
                            client.logout();
                        client.disconnect(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return status;
        }

        @Override
        protected String doInBackground(String... params) {
            // Online, both SQLite files are checked on each step, and either one missing forces a
            // download of the current step's file. If nothing needs downloading, the end of the
            // method returns this step's result.
            fileName = params[0];
            try{
                if(UDF.isInternetAvailable(activity)){
                    ReportListEntity reportListEntity = new ReportListEntity();
                    reportListEntity.setCompanyName(strCompanyName);
                    reportListEntity.setCompanyCode(strCompanyCode);
                    reportListEntity.setFileName(fileName);
                    reportListEntity.setDate(strLastUpdatedOn);

                    ArrayList<ReportListEntity> alDownloadInfo = dbDownloadInfo.getReportData(strCompanyCode, strCompanyName, fileName);
                    if (alDownloadInfo != null) {
                        boolean hasMainSqlite= false,hasVoucherSqlite = false;

                        File mainSqliteFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode+"/"+"LedgerMain.SQLITE");
                        if(mainSqliteFile.exists())
                            hasMainSqlite = true;

                        File voucherSqliteFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode+"/"+"LedgerVoucher.SQLITE");
                        if(voucherSqliteFile.exists())
                            hasVoucherSqlite = true;

                        if (alDownloadInfo.size() == 0) {

                            return downloadFileUsingFTP(reportListEntity);

                        } else {

                            ReportListEntity latestEntity = alDownloadInfo.get(0);

                            // Evaluated as (latestEntity != null && date differs) || either file
                            // missing. With matching dates and both files present, no download
                            // happens.
                            if (latestEntity != null && !latestEntity.getDate().equals(strLastUpdatedOn) || (!hasMainSqlite || !hasVoucherSqlite)) {

                                return downloadFileUsingFTP(reportListEntity);

                            }
                        }
                    }else
                        return downloadFileUsingFTP(reportListEntity);
                }else{
                    // Offline, both files present returns "sqlitedone" straight away, which skips
                    // the voucher step. If either file is missing, a message is returned and shown
                    // as a toast.
                    File mainSqliteFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/LedgerMain.SQLITE");
                    if(mainSqliteFile.exists()){
                        File voucherSqliteFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/LedgerVoucher.SQLITE");
                        if(voucherSqliteFile.exists())
                            return "sqlitedone";
                        else
                            return "file not found. Please go online to access this data";
                    }
                    else
                        return "file not found. Please go online to access this data";
                }
            }catch(Exception e){
                e.printStackTrace();
                return e.toString();
            }

            // No download was needed, so the step's own result lets the chain go on as if a
            // download had succeeded.
            if(fileName.equalsIgnoreCase("LedgerMain"))
                return "sqlite";
            else
                return "sqlitedone";
        }

        @Override
        protected void onPostExecute(@NonNull String outcome) {
            if(outcome.equalsIgnoreCase("sqlite")){
                new LedgerWorkerTask(anchorView).execute("LedgerVoucher");
            }
            else if(outcome.equalsIgnoreCase("sqlitedone")){
                stopProgressDialog();
                Intent ledgerMain = new Intent(activity, LedgerOutStandingMain.class);
                // The flags and XMLFileName are handed over through the application object before
                // the start. XMLFileName is always "LedgerMain" here, even after the voucher step.
                app.isFromSubMenu = false;
                app.isLedger = true;
                app.isOutstanding = false;
                app.XMLFileName = "LedgerMain";

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    activity.startActivity(ledgerMain);
                } else {
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, anchorView, "transitOutStandingMain");
                    activity.startActivity(ledgerMain, options.toBundle());
                }

            }else{
                stopProgressDialog();
                UDF.showToast(activity,outcome);
            }
            super.onPostExecute(outcome);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(@NonNull Integer... progress) {
            int value = progress[0];
            progressDialog.setProgress(value);
            TextView tvPercentage = progressDialog.findViewById(R.id.tvPercentage);
            tvPercentage.setText(activity.getResources().getString(R.string.msg_fetching_data)+" ("+value+"%)");
            super.onProgressUpdate(progress);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class OutstandingWorkerTask extends AsyncTask<String,Integer,String>{
        String fileName;
        private String result;
        View anchorView;

        OutstandingWorkerTask(View anchorView){
            this.anchorView = anchorView;
        }

        /**
         * The same download flow as LedgerWorkerTask, but the summary names count as the first
         * step. A successful unzip gives "sqlite" after a summary and "sqlitedone" after a Detail
         * file.
         */
        private String downloadFileUsingFTP(final ReportListEntity entity) {
            result = "";
            if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                publishProgress(5);
            else
                publishProgress(55);

            FTPClient client = new FTPClient();

            try {

                client.connect("ftp.files.example", 21);
                client.login("FTP_USERNAME", "FTP_PASSWORD");
                client.setPassive(true);
                if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                    publishProgress(10);
                else
                    publishProgress(60);

                final File path = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/");

                if (!path.exists()) {
                    path.mkdirs();
                }

                client.setType(FTPClient.TYPE_BINARY);

                client.changeDirectory("/" + strLicNo + "/" + strCompanyCode + "/");
                if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                    publishProgress(15);
                else
                    publishProgress(65);
                final String zipFileName = fileName + ".ZIP";

                client.download(zipFileName, new File(path, zipFileName), new FTPDataTransferListener() {
                    public void started() {
                        if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                            publishProgress(20);
                        else
                            publishProgress(70);
                    }

                    public void transferred(int i) {
                    }

                    public void completed() {
                        if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                            publishProgress(25);
                        else
                            publishProgress(75);

                        String folderPath = path.getPath() + "/";

                        File file = new File(folderPath + fileName + ".SQLITE");
                        if (file.exists()) {
                            file.delete();
                        }

                        if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                            publishProgress(40);
                        else
                            publishProgress(80);

                        // The download record is saved only when unzip succeeds, so a later visit
                        // retries a failed extraction.
                        if(app.unZip(folderPath, zipFileName)) {
                            dbDownloadInfo.insertUpdateDownloadInfo(entity.getCompanyCode(), entity.getCompanyName(), entity.getFileName(), entity.getDate());
                            if(fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("OutstandingReceivable"))
                                result = "sqlite";
                            else
                                result = "sqlitedone";
                        }else
                            result = activity.getResources().getString(R.string.msg_unzip_process_failed);

                        if(fileName.equalsIgnoreCase("OutstandingReceivable") || fileName.equalsIgnoreCase("OutstandingPayable"))
                            publishProgress(50);
                        else
                            publishProgress(100);

                    }

                    public void aborted() {
                        result = "Download Aborted";
                    }

                    public void failed() {
                        result = "Download Failed";
                    }
                });
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                result = "false";
            }catch (Exception e) {
                result = "false";
                e.printStackTrace();
            } finally {
                try {
                    if (client.isConnected()) {
                        if (client.isAuthenticated())
                            client.logout();
                        client.disconnect(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        }


        @Override
        protected String doInBackground(String... params) {
            // Unlike the ledger task, only this step's own .SQLITE file is checked. Offline, an
            // existing summary file returns "sqlite", so the chain moves on to the Detail step,
            // which then checks its own file.
            fileName = params[0];
            try{
                if(UDF.isInternetAvailable(activity)){
                    ReportListEntity reportListEntity = new ReportListEntity();
                    reportListEntity.setCompanyName(strCompanyName);
                    reportListEntity.setCompanyCode(strCompanyCode);
                    reportListEntity.setFileName(fileName);
                    reportListEntity.setDate(strLastUpdatedOn);

                    ArrayList<ReportListEntity> alDownloadInfo = dbDownloadInfo.getReportData(strCompanyCode, strCompanyName, fileName);
                    if (alDownloadInfo != null) {

                        File sqliteFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode+"/"+fileName+".SQLITE");
                        if (alDownloadInfo.size() == 0) {
                            return downloadFileUsingFTP(reportListEntity);
                        } else {
                            ReportListEntity latestEntity = alDownloadInfo.get(0);
                            // Parenthesised, so a download happens when the first record's date
                            // differs from strLastUpdatedOn, or when the file is missing even if
                            // latestEntity is null.
                            if((latestEntity != null && !latestEntity.getDate().equals(strLastUpdatedOn)) || !sqliteFile.exists()) {
                                return downloadFileUsingFTP(reportListEntity);
                            }
                        }
                    }else
                        return downloadFileUsingFTP(reportListEntity);
                }else{
                    File file = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/" + fileName + ".SQLITE");
                    if(file.exists()) {
                        if(fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("OutstandingReceivable"))
                            return "sqlite";
                        else
                            return "sqlitedone";
                    }
                    else
                        return activity.getResources().getString(R.string.msg_go_online_for_file);
                }
            }catch(Exception e){
                e.printStackTrace();
                return e.toString();
            }
            // No download was needed, so the step result is derived from the name, just as after a
            // download.
            if(fileName.equalsIgnoreCase("OutstandingPayable") || fileName.equalsIgnoreCase("OutstandingReceivable"))
                return "sqlite";
            else
                return "sqlitedone";
        }

        @Override
        protected void onPostExecute(@NonNull String outcome) {
            // "sqlite" chains to the Detail name matching the summary. For example,
            // "OutstandingPayable" starts "DetailOutStandingPayable", and the dialog stays open.
            if(outcome.equalsIgnoreCase("sqlite")){
                OutstandingWorkerTask detailTask = new OutstandingWorkerTask(anchorView);
                if(fileName.equalsIgnoreCase("OutstandingReceivable"))
                    detailTask.execute("DetailOutStandingReceivable");
                else if(fileName.equalsIgnoreCase("OutstandingPayable"))
                    detailTask.execute("DetailOutStandingPayable");

            }else if(outcome.equalsIgnoreCase("sqlitedone")){
                stopProgressDialog();
                Intent outstandingMain = new Intent(activity, LedgerOutStandingMain.class);
                app.isLedger = false;
                app.isOutstanding = true;

                // After a Detail step, XMLFileName is set back to the summary name. For any other
                // name it keeps its previous value.
                if(fileName.equalsIgnoreCase("DetailOutStandingReceivable"))
                    app.XMLFileName = "OutstandingReceivable";
                else if(fileName.equalsIgnoreCase("DetailOutStandingPayable"))
                    app.XMLFileName = "OutstandingPayable";

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    activity.startActivity(outstandingMain);
                } else {
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, anchorView, "transitOutStandingMain");
                    activity.startActivity(outstandingMain, options.toBundle());
                }
            }else{
                // Failures close the shared dialog and show the outcome text, for example "false"
                // or "Download Failed".
                stopProgressDialog();
                UDF.showToast(activity,outcome);
            }

            super.onPostExecute(outcome);
        }


        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(@NonNull Integer... progress) {
            // Updates the shared dialog that onItemClick opened. For example, a published 75
            // during the Detail step shows the fetching message followed by " (75%)".
            int value = progress[0];
            progressDialog.setProgress(value);
            TextView tvPercentage = progressDialog.findViewById(R.id.tvPercentage);
            tvPercentage.setText(activity.getResources().getString(R.string.msg_fetching_data)+" ("+value+"%)");
            super.onProgressUpdate(progress);
        }
    }
}
