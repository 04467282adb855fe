/*
 * Shows a list of account balances read from a per-company SQLite file, where app.XMLFileName
 * picks the table: either ledger closing amounts with a Cr/Dr flag, or receivable/payable balances
 * with a city. onCreate binds the views, copies settings from ProfitNXApplication and calls
 * mapData, which loads alLedgerOutstandingMain once. On each query change, searchInLedgerList
 * filters that in-memory list without going back to the database, then rebuilds the adapter and
 * the footer total. Tapping a row copies its fields into shared application state and opens
 * LedgerOutstandingDetail, and the chart icon sends up to ten of the largest balances to
 * ViewChartActivity. The columns read, the title, the footer and the chart icon all branch on
 * whether XMLFileName is LedgerMain.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.LedgerOutStandingMainAdapter;
import com.evnebex.nx.profitnxrevised.entities.LedgerOutstandingMainEntity;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Serves as both the adapter's row-click listener and the click listener for the chart icon;
 * onClick reacts only to ivChartView.
 */
public class LedgerOutStandingMain extends BaseActivity implements LedgerOutStandingMainAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.llTitleHeader)
    LinearLayout llTitleHeader;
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
    @BindView(R.id.tvAccountNameTitle)
    TextView tvAccountNameTitle;
    @BindView(R.id.tvClearBalanceTitle)
    TextView tvClearBalanceTitle;
    @BindView(R.id.svSearchLedgerOutStanding)
    SearchView svSearchLedgerOutStanding;
    @BindView(R.id.rvLedgerOutstandingMain)
    RecyclerView rvLedgerOutstandingMain;
    @BindView(R.id.ivChartView)
    ImageView ivChartView;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.llTotalFooter)
    LinearLayout llTotalFooter;

    /**
     * Set to this screen in onCreate and used as the Context for adapters, toasts and intents.
     */
    private Activity activity;
    /**
     * Copied from app.compCode and app.licNo in onCreate; both become folders in the database path
     * built by mapData.
     */
    private String strCompanyCode, strLicNo;
    private LedgerOutStandingMainAdapter ledgerOutStandingMainAdapter;
    private ProfitNXApplication app;

    /**
     * The full, unfiltered row list built by mapData. Searches and the chart read it but never add
     * to or remove from it. It starts empty, so when the database file is missing, search and the
     * chart see zero rows.
     */
    private ArrayList<LedgerOutstandingMainEntity> alLedgerOutstandingMain = new ArrayList<>();

    /**
     * Opens <external storage>/ProfitNXFiles/<licNo>/<compCode>/<XMLFileName>.SQLITE and reads
     * every row of the table named XMLFileName. If the file is absent it returns at once, leaving
     * the list empty and the title unset. Column 1 is DisClosingAmount for LedgerMain and ClBal
     * otherwise, and column 2 is DisClCrDr or CityName. The read loop for each branch must
     * therefore match the query it ran.
     */
    @SuppressLint("SetTextI18n")
    private void mapData() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            File dbFile = new File(Environment.getExternalStorageDirectory() + "/ProfitNXFiles/" + strLicNo + "/" + strCompanyCode + "/" + app.XMLFileName + ".SQLITE");
            // Checking first keeps openOrCreateDatabase from creating a new empty file, on which
            // the select would throw because the table does not exist.
            if (!dbFile.exists()) {
                return;
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            if (app.XMLFileName.equalsIgnoreCase("LedgerMain")) {
                cursor = db.rawQuery("select AccName, DisClosingAmount,DisClCrDr, AccMasterId AS _id from " + app.XMLFileName, null);
            } else {
                cursor = db.rawQuery("select AccName, ClBal, CityName, AccMasterId AS _id from " + app.XMLFileName, null);
            }

            // An empty table skips all of this, so no title, adapter or footer is set. The title
            // joins the menu caption, the sub menu caption (only when coming from a sub menu and
            // it is non-empty) and a report label. For example, menu "Reports" with sub menu
            // "Accounts" on OutstandingReceivable gives "Reports -> Accounts -> Account
            // Receivable". Any other table name gets the Ledger label.
            if ((cursor != null) && (cursor.getCount() > 0)) {

                if (app.XMLFileName.equalsIgnoreCase("OutstandingReceivable")) {
                    if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> " + "Account Receivable");
                    } else {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + "Account Receivable");
                    }
                } else if (app.XMLFileName.equalsIgnoreCase("OutstandingPayable")) {
                    if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " ->" + "Account Payable");
                    } else {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + "Account Payable");
                    }
                } else {
                    if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> " + "Ledger");
                    } else {
                        tvSubMenuTitle.setText(app.menuItemCaption + " -> " + "Ledger");
                    }
                }
                // Outstanding branch: shows the chart icon and sums ClBal while reading. For
                // example, balances 1200.5 and 300 give a footer of 1500.5, formatted by
                // UDF.formatAmount.
                if (!app.XMLFileName.equalsIgnoreCase("LedgerMain")) {

                    ivChartView.setVisibility(View.VISIBLE);
                    try {
                        LedgerOutstandingMainEntity ledgerOutstandingMainEntity;
                        // A fresh list replaces the field, so loading again starts from zero rows
                        // instead of appending.
                        alLedgerOutstandingMain = new ArrayList<>();
                        // getCount() > 0 was checked above, so moveToFirst lands on a real row and
                        // the do-while reads it before moveToNext is tested.
                        cursor.moveToFirst();
                        double total = 0;
                        do {
                            ledgerOutstandingMainEntity = new LedgerOutstandingMainEntity();
                            ledgerOutstandingMainEntity.setAccName(cursor.getString(0));
                            ledgerOutstandingMainEntity.setClBal(cursor.getDouble(1));
                            ledgerOutstandingMainEntity.setCityName(cursor.getString(2));
                            ledgerOutstandingMainEntity.setAccMasterId(cursor.getString(3));
                            total = total + ledgerOutstandingMainEntity.getClBal();
                            alLedgerOutstandingMain.add(ledgerOutstandingMainEntity);
                        }
                        while (cursor.moveToNext());
                        if ((alLedgerOutstandingMain != null) && (alLedgerOutstandingMain.size() > 0)) {
                            llTotalFooter.setVisibility(View.VISIBLE);
                            tvTotalAmount.setText(UDF.formatAmount(activity, String.valueOf(total)));
                            ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstandingMain, app.XMLFileName, "");
                            rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                            ledgerOutStandingMainAdapter.notifyDataSetChanged();
                        } else {
                            llTotalFooter.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        UDF.showToast(activity, ex.toString());
                    }
                } else {
                    // Ledger branch: hides the chart icon and leaves the footer alone. It reads
                    // the closing amount and Cr/Dr flag, so ClBal and CityName are not set on
                    // these entities.
                    try {
                        ivChartView.setVisibility(View.GONE);
                        LedgerOutstandingMainEntity ledgerOutstandingMainEntity;
                        alLedgerOutstandingMain = new ArrayList<>();
                        cursor.moveToFirst();
                        do {
                            ledgerOutstandingMainEntity = new LedgerOutstandingMainEntity();
                            ledgerOutstandingMainEntity.setAccName(cursor.getString(0));
                            ledgerOutstandingMainEntity.setDisClosingAmount(cursor.getDouble(1));
                            ledgerOutstandingMainEntity.setDisClCrDr(cursor.getString(2));
                            ledgerOutstandingMainEntity.setAccMasterId(cursor.getString(3));
                            alLedgerOutstandingMain.add(ledgerOutstandingMainEntity);
                        }
                        while (cursor.moveToNext());
                        if ((alLedgerOutstandingMain != null) && (alLedgerOutstandingMain.size() > 0)) {
                            ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstandingMain, app.XMLFileName, "");
                            rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                            ledgerOutStandingMainAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        UDF.showToast(activity, ex.toString());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            UDF.showToast(activity, ex.toString());
        } finally {
            // Closes the cursor and the database on every exit path, including exceptions from
            // the inner blocks. The early return happens before either exists.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            } catch (Exception ex) {
                // A failure while closing is reported the same way as a read failure.
                ex.printStackTrace();
                UDF.showToast(activity, ex.toString());
            }
        }
    }

    /**
     * Rebuilds the visible list from alLedgerOutstandingMain for the query, ignoring case by
     * lower-casing with Locale.ENGLISH. Outstanding reports match on account name or city; the
     * ledger matches on account name only. Prefix matches come first in their loaded order, then
     * matches found only inside the text. For example, "ra" over [Bharat, Ramesh, Rajan] gives
     * Ramesh, Rajan, Bharat. Every call creates a new adapter and passes it the query.
     */
    private void searchInLedgerList(String searchText) {
        try {
            double total;
            ArrayList<LedgerOutstandingMainEntity> alLedgerOutstanding = new ArrayList<>();
            if (app.XMLFileName.equalsIgnoreCase("OutstandingReceivable") || app.XMLFileName.equalsIgnoreCase("OutstandingPayable")) {
                // An empty query, including clearing the box, shows all loaded rows and the total
                // of all their ClBal values.
                if (TextUtils.isEmpty(searchText)) {
                    alLedgerOutstanding = new ArrayList<>(alLedgerOutstandingMain);
                    total = 0;
                    for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstanding) {
                        total = total + ledgerOutstandingMainEntity.getClBal();
                    }
                    llTotalFooter.setVisibility(View.VISIBLE);
                    tvTotalAmount.setText(UDF.formatAmount(activity, String.valueOf(total)));
                    ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstanding, app.XMLFileName, searchText);
                    rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                    ledgerOutStandingMainAdapter.notifyDataSetChanged();
                } else {
                    for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstandingMain) {
                        if (ledgerOutstandingMainEntity.getAccName().toLowerCase(Locale.ENGLISH).startsWith(searchText.toLowerCase(Locale.ENGLISH))
                                || ledgerOutstandingMainEntity.getCityName().toLowerCase(Locale.ENGLISH).startsWith(searchText.toLowerCase(Locale.ENGLISH))) {
                            alLedgerOutstanding.add(ledgerOutstandingMainEntity);
                        }
                    }
                    // The second pass skips rows the first pass already added, so a row matching
                    // both ways appears once and keeps its place among the prefix matches.
                    for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstandingMain) {
                        if (!alLedgerOutstanding.contains(ledgerOutstandingMainEntity)) {
                            if (ledgerOutstandingMainEntity.getAccName().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))
                                    || ledgerOutstandingMainEntity.getCityName().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                                alLedgerOutstanding.add(ledgerOutstandingMainEntity);
                            }
                        }
                    }

                    // The total covers only the filtered rows; for example, matches of 100 and 50
                    // show 150. With no match the footer is hidden and the adapter removed, so the
                    // list shows nothing.
                    if (alLedgerOutstanding.size() > 0) {
                        total = 0;
                        for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstanding) {
                            total = total + ledgerOutstandingMainEntity.getClBal();
                        }

                        llTotalFooter.setVisibility(View.VISIBLE);
                        tvTotalAmount.setText(UDF.formatAmount(activity, String.valueOf(total)));
                        ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstanding, app.XMLFileName, searchText);
                        rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                        ledgerOutStandingMainAdapter.notifyDataSetChanged();
                    } else {
                        llTotalFooter.setVisibility(View.GONE);
                        rvLedgerOutstandingMain.setAdapter(null);
                    }
                }
            } else {
                // Ledger reports hide the footer in every case, filtered or not.
                if (TextUtils.isEmpty(searchText)) {
                    alLedgerOutstanding = new ArrayList<>(alLedgerOutstandingMain);
                    llTotalFooter.setVisibility(View.GONE);
                    ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstanding, app.XMLFileName, searchText);
                    rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                    ledgerOutStandingMainAdapter.notifyDataSetChanged();
                } else {
                    for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstandingMain) {
                        if (ledgerOutstandingMainEntity.getAccName().toLowerCase(Locale.ENGLISH).startsWith(searchText.toLowerCase(Locale.ENGLISH))) {
                            alLedgerOutstanding.add(ledgerOutstandingMainEntity);
                        }
                    }
                    for (LedgerOutstandingMainEntity ledgerOutstandingMainEntity : alLedgerOutstandingMain) {
                        if (!alLedgerOutstanding.contains(ledgerOutstandingMainEntity)) {
                            if (ledgerOutstandingMainEntity.getAccName().toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) {
                                alLedgerOutstanding.add(ledgerOutstandingMainEntity);
                            }
                        }
                    }

                    if (alLedgerOutstanding.size() > 0) {
                        llTotalFooter.setVisibility(View.GONE);
                        ledgerOutStandingMainAdapter = new LedgerOutStandingMainAdapter(activity, alLedgerOutstanding, app.XMLFileName, searchText);
                        rvLedgerOutstandingMain.setAdapter(ledgerOutStandingMainAdapter);
                        ledgerOutStandingMainAdapter.notifyDataSetChanged();
                    } else {
                        llTotalFooter.setVisibility(View.GONE);
                        rvLedgerOutstandingMain.setAdapter(null);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during filtering is shown as a toast, and the method then ends without
            // further changes.
            UDF.showToast(activity, ex.toString());
        }
    }

    /**
     * ButterKnife.bind has to follow setContentView and come before any view field is touched.
     * app, strCompanyCode and strLicNo are set before mapData, which builds the file path from
     * them, and the RecyclerView gets its layout manager before mapData sets the first adapter.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_out_standing_main);
        ButterKnife.bind(this);
        try {
            // A failure to lock portrait is only logged, so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = this;
        app = (ProfitNXApplication) getApplication();
        strCompanyCode = app.compCode;
        strLicNo = app.licNo;

        tvCompanyName.setText(app.compName);

        llLastUpdated.setVisibility(View.GONE);

        rvLedgerOutstandingMain.setLayoutManager(new LinearLayoutManager(activity));
        rvLedgerOutstandingMain.setItemAnimator(new DefaultItemAnimator());

        ivChartView.setOnClickListener(this);

        mapData();
        ivBack.setOnClickListener(v -> onBackPressed());

        // Every text change refilters the list. Returning true marks the change handled; submit
        // returns false, so the SearchView's own submit handling still runs.
        svSearchLedgerOutStanding.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchInLedgerList(newText);
                return true;
            }
        });

        // Leaves the search box unfocused once setup is done.
        svSearchLedgerOutStanding.clearFocus();

        // Any vertical scroll hides the soft keyboard; a scroll with dy of 0 does not.
        rvLedgerOutstandingMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    UDF.hideSoftKeyboard(activity);
                }
            }
        });
    }

    /**
     * Passes the tapped row on through fields of ProfitNXApplication, all set before the detail
     * screen starts. Ledger rows give DisClosingAmount and set CrOrDr; outstanding rows give ClBal
     * and set cityName. The balance is stored as text, so 1500.5 becomes "1500.5". SubSqliteFile
     * is chosen by report: DetailOutStandingPayable, DetailOutStandingReceivable or LedgerVoucher.
     */
    @Override
    public void onLedgerOutstandingItemClick(LedgerOutstandingMainEntity ledgerOutstandingMainEntity, View view, int position) {
        try {
            double bal;
            if (app.XMLFileName.equalsIgnoreCase("LedgerMain")) {
                bal = ledgerOutstandingMainEntity.getDisClosingAmount();
                app.CrOrDr = ledgerOutstandingMainEntity.getDisClCrDr();
            } else {
                bal = ledgerOutstandingMainEntity.getClBal();
            }
            app.bal = String.valueOf(bal);
            app.accName = ledgerOutstandingMainEntity.getAccName();
            app.id = ledgerOutstandingMainEntity.getAccMasterId();
            if (app.XMLFileName.equalsIgnoreCase("OutstandingPayable")) {
                app.cityName = ledgerOutstandingMainEntity.getCityName();
                app.SubSqliteFile = "DetailOutStandingPayable";
            } else if (app.XMLFileName.equalsIgnoreCase("OutstandingReceivable")) {
                app.SubSqliteFile = "DetailOutStandingReceivable";
                app.cityName = ledgerOutstandingMainEntity.getCityName();
            } else {
                app.SubSqliteFile = "LedgerVoucher";
            }
            Intent intent = new Intent(activity, LedgerOutstandingDetail.class);
            // From Lollipop on, the tapped row view is shared with the detail screen under the
            // transition name "transitOutStandingDetails"; older versions start it without a
            // transition.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                activity.startActivity(intent);
            } else {
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transitOutStandingDetails");
                activity.startActivity(intent, activityOptionsCompat.toBundle());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            UDF.showToast(activity, ex.toString());
        }
    }

    /**
     * Only the chart icon is handled, and mapData makes it visible only for outstanding reports.
     * The list from UDF.copyArrayListLedgerOutstandingsList is sorted by ClBal, largest first, and
     * cut to ten. For example, 15 rows send the 10 largest titled "Top 10 Account Receivable",
     * while 4 rows send all 4 titled "Top 4 Account Receivable". For any other table name the
     * title stays empty.
     */
    @Override
    public void onClick(View v) {
        if (v == ivChartView) {
            if (alLedgerOutstandingMain != null) {
                if (alLedgerOutstandingMain.size() > 0) {
                    ArrayList<LedgerOutstandingMainEntity> tempList = UDF.copyArrayListLedgerOutstandingsList(alLedgerOutstandingMain);
                    if (tempList.size() > 0) {
                        // Comparing o2 with o1 reverses the natural order, so the largest balance
                        // comes first.
                        Collections.sort(tempList, (o1, o2) -> Double.compare(o2.getClBal(), o1.getClBal()));
                        ArrayList<LedgerOutstandingMainEntity> alLedgerOutstanding = new ArrayList<>();
                        if (tempList.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                alLedgerOutstanding.add(tempList.get(i));
                            }
                        } else {
                            alLedgerOutstanding = new ArrayList<>(tempList);
                        }
                        String strTitle = "";
                        if (app.XMLFileName.equalsIgnoreCase("OutstandingReceivable")) {
                            strTitle = "Top " + alLedgerOutstanding.size() + " Account Receivable";
                        } else {
                            if (app.XMLFileName.equalsIgnoreCase("OutstandingPayable")) {
                                strTitle = "Top " + alLedgerOutstanding.size() + " Account Payable";
                            }
                        }
                        Intent intent = new Intent(activity, ViewChartActivity.class);
                        intent.putExtra("strTitle", strTitle);
                        // putParcelableArrayListExtra requires the entity type to be Parcelable,
                        // so each row is written into the intent.
                        intent.putParcelableArrayListExtra("alLedgerOutstanding", alLedgerOutstanding);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent);
                        } else {
                            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, "transitViewChartActivity");
                            activity.startActivity(intent, activityOptionsCompat.toBundle());
                        }
                    }
                }
            }
        }
    }
}
