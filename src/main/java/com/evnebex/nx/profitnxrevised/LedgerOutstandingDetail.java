/*
 * Shows one account's ledger vouchers or its outstanding bills, read from a per-company SQLite
 * file on external storage. It also exports that list as a one-page PDF, shares the PDF, or sends
 * a plain-text balance message. onCreate takes the company, licence, account id, table name and
 * balance from the shared ProfitNXApplication object. mapData then queries the table named by
 * app.SubSqliteFile and builds a caption row, one row per record and summary rows, then attaches
 * the matching adapter. On a PDF or share tap, onClick renders every adapter row into one tall
 * bitmap, and saveImageToPDF writes it below the company name view. app.SubSqliteFile picks the
 * query, title, headers, adapter, screenshot method and PDF file name, and it is read as soon as
 * onCreate runs.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.LedgerVoucherAdapter;
import com.evnebex.nx.profitnxrevised.adapter.OutstandingDetailsAdapter;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.LedgerVoucherEntity;
import com.evnebex.nx.profitnxrevised.entities.OutstandingDetailsEntity;
import com.evnebex.nx.profitnxrevised.utils.ApplicationPreferences;
import com.evnebex.nx.profitnxrevised.utils.SearchDialog;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements View.OnClickListener itself, so the four header icons share one onClick that tells
 * them apart by comparing the clicked view with each bound field.
 */
public class LedgerOutstandingDetail extends BaseActivity implements View.OnClickListener {

    /**
     * These views are bound by ButterKnife.bind in onCreate, right after setContentView, so they
     * cannot be used before that point.
     */
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvSubMenuTitle)
    TextView tvSubMenuTitle;
    @BindView(R.id.ivSendSms)
    ImageView ivSendSms;
    @BindView(R.id.ivGeneratePdf)
    ImageView ivGeneratePdf;
    @BindView(R.id.ivSharePdf)
    ImageView ivSharePdf;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llLastUpdated)
    LinearLayout llLastUpdated;
    @BindView(R.id.rvLedgerOutstandingDetails)
    RecyclerView rvLedgerOutstandingDetails;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    private Activity activity;

    /**
     * Column captions written by setTableHeaders; mapData copies them into the outstanding list's
     * caption row, so setTableHeaders must run first. Being static, they are shared by every
     * instance of the activity.
     */
    public static String HEAD1;
    public static String HEAD2;
    public static String HEAD3;
    public static String HEAD4;
    public static String HEAD5;
    public static String HEAD6;

    /**
     * strDate holds only the date part of the selected company's last update and stays null when
     * preferences hold no selected company; onClick puts it into the SMS text.
     */
    private String strLicNo, strCompanyCode, strDate;

    /**
     * Assigned in onCreate from getApplication(); every other method reads account, company and
     * report settings through it.
     */
    public static ProfitNXApplication app;
    /**
     * Credit and debit totals for the current ledger account, reset to zero and summed in mapData
     * before the Total row is built; only the ledger branch touches them.
     */
    public static double dr, cr;

    /**
     * Each list holds a caption row at index 0, then one row per database record, then the summary
     * rows; the screenshot methods bind position 0 first and then loop from 1.
     */
    private ArrayList<LedgerVoucherEntity> alLedgerVoucher = new ArrayList<>();
    private ArrayList<OutstandingDetailsEntity> alOutstandingDetails = new ArrayList<>();
    /**
     * Stay null until mapData finds records. The screenshot methods call them directly, and any
     * exception there is caught and turned into a null bitmap, which onClick treats as nothing to
     * export.
     */
    private LedgerVoucherAdapter ledgerVoucherAdapter;
    private OutstandingDetailsAdapter outstandingDetailsAdapter;
    /**
     * Created afresh by each startProgressDialog call and dismissed by stopProgressDialog.
     */
    private SearchDialog progressDialog;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_outstanding_detail);
        ButterKnife.bind(this);
        try {
            // A failure to lock portrait is only logged, so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = LedgerOutstandingDetail.this;
        app = (ProfitNXApplication) activity.getApplication();
        strCompanyCode = app.compCode;
        strLicNo = app.licNo;
        tvCompanyName.setText(app.compName);
        ivGeneratePdf.setOnClickListener(this);
        ivSendSms.setOnClickListener(this);
        ivSharePdf.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The selected company is read only for its last-update timestamp, which
        // getDateFromDateTime reduces to the date quoted in the SMS message.
        CompanyEntity companyEntity = ApplicationPreferences.getSelectedCompany(activity);
        if (companyEntity != null) {
            String dateTime = companyEntity.getLastUpdateOn();
            strDate = UDF.getDateFromDateTime(dateTime);
        }

        // The layout manager is set before mapData, because mapData attaches the adapter.
        rvLedgerOutstandingDetails.setLayoutManager(new LinearLayoutManager(activity));
        rvLedgerOutstandingDetails.setItemAnimator(new DefaultItemAnimator());
        mapData();
    }

    @SuppressLint("SetTextI18n")
    private void mapData() {
        String strPath = Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/"
                + strLicNo + "/" + strCompanyCode + "/" + app.SubSqliteFile + ".SQLITE";
        File f = new File(strPath);
        if (f.exists()) {
            SQLiteDatabase sqLiteDatabase = null;
            Cursor cursor = null;
            try {
                String strDatabasePath = f.getAbsolutePath();
                // The file's existence was just checked, so this opens the stored database.
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(strDatabasePath, null);

                String query;
                // Ledger rows are keyed by AccId and carry Cr/Dr amounts; any other table name
                // gets the outstanding-bills query, keyed by AccSubId, with pending amount, due
                // date and days.
                if (app.SubSqliteFile.equalsIgnoreCase("LedgerVoucher")) {
                    query = "select VouNo, VouDate, Particulars, CreditVouAmount,"
                            + " DebitVouAmount, ClosingBalCrDr, AccId"
                            + "\t from " + app.SubSqliteFile + " where AccId=?";
                } else {
                    query = "select VouNo, VouDate, VouAmount, PndAmt,"
                            + " DueDate, Days, AccSubId from " + app.SubSqliteFile + " where AccSubId=?";
                }
                // The account id goes in as a bound argument rather than being pasted into the SQL
                // text.
                cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(app.id)});
                // An empty result attaches no adapter and only replaces the activity title with
                // the no-data message.
                if (cursor.getCount() > 0) {
                    // The breadcrumb is the menu caption, then the sub-menu caption only when the
                    // screen came from a sub-menu and that caption is non-empty, then the report
                    // label and account name, then the city in brackets when known. For example,
                    // menu "Reports", no sub-menu, account "ABC" and city "X" give "Reports ->
                    // Account Receivable of ABC (X)".
                    if (app.SubSqliteFile.equalsIgnoreCase("DetailOutStandingReceivable")) {
                        if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                            if (!TextUtils.isEmpty(app.cityName)) {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> Account Receivable of " + app.accName + " (" + app.cityName + ")");
                            } else {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> Account Receivable of " + app.accName);
                            }
                        } else {
                            if (!TextUtils.isEmpty(app.cityName)) {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> Account Receivable of " + app.accName + " (" + app.cityName + ")");
                            } else {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> Account Receivable of " + app.accName);
                            }
                        }
                    } else if (app.SubSqliteFile.equalsIgnoreCase("DetailOutStandingPayable")) {
                        if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                            if (!TextUtils.isEmpty(app.cityName)) {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> Account Payable of " + app.accName + " (" + app.cityName + ")");
                            } else {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> Account Payable of " + app.accName);
                            }
                        } else {
                            if (!TextUtils.isEmpty(app.cityName)) {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> Account Payable of " + app.accName + " (" + app.cityName + ")");
                            } else {
                                tvSubMenuTitle.setText(app.menuItemCaption + " -> Account Payable of " + app.accName);
                            }
                        }
                    } else {
                        // Ledger titles never include the city.
                        if (app.isFromSubMenu && !TextUtils.isEmpty(app.subMenuItemCaption)) {
                            tvSubMenuTitle.setText(app.menuItemCaption + " -> " + app.subMenuItemCaption + " -> Ledger of " + app.accName);
                        } else {
                            tvSubMenuTitle.setText(app.menuItemCaption + " -> Ledger of " + app.accName);
                        }
                    }
                    // Must run before the outstanding branch copies HEAD1-HEAD6 into its caption
                    // row.
                    setTableHeaders();
                    if (app.SubSqliteFile.equalsIgnoreCase("LedgerVoucher")) {
                        cr = 0;
                        dr = 0;
                        // Totals come from a second query over the same AccId rows, separate from
                        // the display cursor, so they are complete before any display row is read.
                        sqLiteDatabase.beginTransaction();
                        Cursor totalsCursor = sqLiteDatabase.rawQuery("select CreditVouAmount, DebitVouAmount from LedgerVoucher where AccId=?",
                                new String[]{String.valueOf(app.id)});
                        for (int i = 0; i < totalsCursor.getCount(); i++) {
                            totalsCursor.moveToPosition(i);
                            cr += totalsCursor.getDouble(0);
                            dr += totalsCursor.getDouble(1);
                        }
                        totalsCursor.close();
                        sqLiteDatabase.setTransactionSuccessful();
                        sqLiteDatabase.endTransaction();

                        // The do-while reads the current record before advancing, so moveToFirst
                        // must come first; getCount() > 0 already guarantees at least one record.
                        cursor.moveToFirst();
                        alLedgerVoucher = new ArrayList<>();
                        // The ledger caption row uses literal labels, not HEAD1-HEAD6.
                        LedgerVoucherEntity voucherEntity = new LedgerVoucherEntity();
                        voucherEntity.setLedgerVoucherNo("Vou No.");
                        voucherEntity.setLedgerVoucherDate("Vou Dt.");
                        voucherEntity.setLedgerParticulars("Particulars");
                        voucherEntity.setLedgerCreditAmount("Cr Amt");
                        voucherEntity.setLedgerDebitAmount("Dr Amt");
                        alLedgerVoucher.add(voucherEntity);
                        do {
                            voucherEntity = new LedgerVoucherEntity();
                            // Amounts are kept as the strings the cursor returns, so record rows
                            // show values as stored; only the Total row is formatted.
                            voucherEntity.setLedgerVoucherNo(cursor.getString(0));
                            voucherEntity.setLedgerVoucherDate(cursor.getString(1));
                            voucherEntity.setLedgerParticulars(cursor.getString(2));
                            voucherEntity.setLedgerCreditAmount(cursor.getString(3));
                            voucherEntity.setLedgerDebitAmount(cursor.getString(4));
                            alLedgerVoucher.add(voucherEntity);
                        } while (cursor.moveToNext());
                        if (alLedgerVoucher.size() > 0) {
                            try {
                                // The Total row shows cr and dr with two decimals in English
                                // locale; credits of 100.5 and 20 give "120.50" in the Cr column.
                                voucherEntity = new LedgerVoucherEntity();
                                voucherEntity.setLedgerVoucherNo("");
                                voucherEntity.setLedgerVoucherDate("");
                                voucherEntity.setLedgerParticulars(activity.getResources().getString(R.string.pdf_total));
                                voucherEntity.setLedgerCreditAmount(String.format(Locale.ENGLISH, "%.2f", cr));
                                voucherEntity.setLedgerDebitAmount(String.format(Locale.ENGLISH, "%.2f", dr));
                                alLedgerVoucher.add(voucherEntity);

                                voucherEntity = new LedgerVoucherEntity();
                                voucherEntity.setLedgerVoucherNo("");
                                voucherEntity.setLedgerVoucherDate("");
                                voucherEntity.setLedgerParticulars(activity.getResources().getString(R.string.pdf_closing_balance));
                                // The closing balance goes in the column opposite its marker: a
                                // "Cr" balance is written under Dr Amt, and any other marker puts
                                // it under Cr Amt. app.bal is shown unchanged.
                                if (app.CrOrDr.equalsIgnoreCase("Cr")) {
                                    voucherEntity.setLedgerDebitAmount(app.bal);
                                    voucherEntity.setLedgerCreditAmount("");
                                } else {
                                    voucherEntity.setLedgerDebitAmount("");
                                    voucherEntity.setLedgerCreditAmount(app.bal);
                                }
                                alLedgerVoucher.add(voucherEntity);
                            } catch (Exception e) {
                                UDF.showToast(activity, e.toString());
                            }
                            // This field is also what getRecyclerViewScreenshotLedger reads when
                            // exporting.
                            ledgerVoucherAdapter = new LedgerVoucherAdapter(activity, alLedgerVoucher);
                            rvLedgerOutstandingDetails.setAdapter(ledgerVoucherAdapter);
                            ledgerVoucherAdapter.notifyDataSetChanged();
                        }
                    } else {
                        cursor.moveToFirst();
                        alOutstandingDetails = new ArrayList<>();
                        // Unlike the ledger branch, this caption row takes its labels from
                        // HEAD1-HEAD6.
                        OutstandingDetailsEntity voucherEntity = new OutstandingDetailsEntity();
                        voucherEntity.setOutstandingVoucherNo(HEAD1);
                        voucherEntity.setOutstandingVoucherDate(HEAD2);
                        voucherEntity.setOutstandingAmount(HEAD3);
                        voucherEntity.setOutstandingPendingAmount(HEAD4);
                        voucherEntity.setOutstandingDueDate(HEAD5);
                        voucherEntity.setOutstandingDays(HEAD6);
                        alOutstandingDetails.add(voucherEntity);
                        do {
                            voucherEntity = new OutstandingDetailsEntity();
                            voucherEntity.setOutstandingVoucherNo(cursor.getString(0));
                            voucherEntity.setOutstandingVoucherDate(cursor.getString(1));
                            voucherEntity.setOutstandingAmount(cursor.getString(2));
                            voucherEntity.setOutstandingPendingAmount(cursor.getString(3));
                            voucherEntity.setOutstandingDueDate(cursor.getString(4));
                            voucherEntity.setOutstandingDays(cursor.getString(5));
                            alOutstandingDetails.add(voucherEntity);
                        } while (cursor.moveToNext());
                        if (alOutstandingDetails.size() > 0) {
                            try {
                                // The single summary row puts the closing-balance label in the
                                // pending-amount column and app.bal in the due-date column, so the
                                // value sits right after its label.
                                voucherEntity = new OutstandingDetailsEntity();
                                voucherEntity.setOutstandingVoucherNo("");
                                voucherEntity.setOutstandingVoucherDate("");
                                voucherEntity.setOutstandingAmount("");
                                voucherEntity.setOutstandingPendingAmount(activity.getResources().getString(R.string.pdf_closing_balance));
                                voucherEntity.setOutstandingDueDate(app.bal);
                                voucherEntity.setOutstandingDays("");
                                alOutstandingDetails.add(voucherEntity);
                            } catch (Exception e) {
                                UDF.showToast(activity, e.toString());
                            }
                            outstandingDetailsAdapter = new OutstandingDetailsAdapter(activity, alOutstandingDetails);
                            rvLedgerOutstandingDetails.setAdapter(outstandingDetailsAdapter);
                            outstandingDetailsAdapter.notifyDataSetChanged();
                        }
                    }
                    cursor.close();
                    // The export icons are made visible only once rows exist; the SMS icon is
                    // shown only for the receivable report.
                    if (ivGeneratePdf != null)
                        ivGeneratePdf.setVisibility(View.VISIBLE);
                    if (ivSharePdf != null)
                        ivSharePdf.setVisibility(View.VISIBLE);
                    if (app.SubSqliteFile.equalsIgnoreCase("DetailOutStandingReceivable")) {
                        if (ivSendSms != null)
                            ivSendSms.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This sets the activity title, not tvSubMenuTitle.
                    setTitle(this.getResources().getString(R.string.msg_no_relavant_data_found));
                }
            } catch (Exception exception) {
                // Any exception is logged and its message shown as a toast; the finally block
                // still closes the cursor and database.
                exception.printStackTrace();
                UDF.showToast(activity, exception.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
                if (sqLiteDatabase != null)
                    sqLiteDatabase.close();
            }
        }
    }

    /**
     * Fills HEAD1-HEAD6 from string resources: ledger captions for LedgerVoucher, outstanding
     * captions for any other table. Only the outstanding branch of mapData reads them back.
     */
    public void setTableHeaders() {
        if (!app.SubSqliteFile.equalsIgnoreCase("LedgerVoucher")) {
            HEAD1 = activity.getResources().getString(R.string.lbl_vou_no);
            HEAD2 = activity.getResources().getString(R.string.lbl_vou_dt);
            HEAD3 = activity.getResources().getString(R.string.lbl_vou_amt);
            HEAD4 = activity.getResources().getString(R.string.lnl_pend_amt);
            HEAD5 = activity.getResources().getString(R.string.lbl_due_dt);
            HEAD6 = activity.getResources().getString(R.string.lbl_dys);
        } else {
            HEAD1 = activity.getResources().getString(R.string.lbl_vou_no);
            HEAD2 = activity.getResources().getString(R.string.lbl_vou_dt);
            HEAD3 = activity.getResources().getString(R.string.lbl_particulars);
            HEAD4 = activity.getResources().getString(R.string.lbl_cr_amt);
            HEAD5 = activity.getResources().getString(R.string.lbl_dr_amt);
            HEAD6 = activity.getResources().getString(R.string.lbl_c_d);
        }
    }

    /**
     * Renders every row of ledgerVoucherAdapter off-screen into one tall bitmap, with the company
     * name, the title and the company name again above the rows. Rows scrolled out of view
     * therefore appear too. One view holder is rebound for each position, and its drawing cache is
     * copied onto the canvas at a running y offset. Returns null if the view is null or anything
     * throws, including a null adapter.
     */
    private Bitmap getRecyclerViewScreenshotLedger(RecyclerView recyclerView) {
        if (recyclerView != null) {
            try {
                int itemCount = ledgerVoucherAdapter.getItemCount();

                // Get individual item view and draw.
                final int width = recyclerView.getWidth();
                int height = 0;
                // The holder is created with view type 0 and reused for every position, so all
                // rows are drawn with that one layout.
                LedgerVoucherAdapter.ViewHolder holder = ledgerVoucherAdapter.createViewHolder(recyclerView, 0);
                ledgerVoucherAdapter.onBindViewHolder(holder, 0);
                // Measured at the list's exact width with unbounded height, so the row takes its
                // natural height; layout must follow before a drawing cache can be built.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0,
                        0,
                        holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                // For a 40 px row and 10 items the bitmap is 40 * (10 + 3) = 520 px tall.
                final int childHeight = holder.itemView.getMeasuredHeight();
                // Room for all rows plus the three header views.
                height = childHeight * (itemCount + 3);

                // Create canvas to draw bitmap.
                Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
                Bitmap bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, bitmapConfig);

                // Create a canvas and draw a white background.
                Canvas canvas = new Canvas(bigBitmap);
                canvas.drawColor(Color.WHITE);

                Bitmap viewTitle = UDF.screenShot(tvSubMenuTitle);
                Bitmap viewCompanyName = UDF.screenShot(tvCompanyName);
                Paint defaultPaint = new Paint();
                // Offset for drawing bitmap to canvas.
                int iHeight = 0;
                // With a 50 px company name and a 60 px title, the three header bitmaps end at 50
                // + 60 + 50 = 160, where the first row is drawn.
                canvas.drawBitmap(viewCompanyName, 0f, iHeight, defaultPaint);
                iHeight += tvCompanyName.getMeasuredHeight();
                canvas.drawBitmap(viewTitle, 0f, iHeight, defaultPaint);
                iHeight += tvSubMenuTitle.getMeasuredHeight();
                canvas.drawBitmap(viewCompanyName, 0f, iHeight, defaultPaint);
                iHeight += tvCompanyName.getMeasuredHeight();

                // Position 0 is already bound, so it is drawn before the loop, which starts at 1.
                // The cache is disabled and destroyed after each draw, so the next bind gets a
                // fresh one.
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, defaultPaint);
                holder.itemView.setDrawingCacheEnabled(false);
                holder.itemView.destroyDrawingCache();
                // The holder is measured only once, for position 0, so each row advances the
                // offset by that same measured height.
                iHeight += holder.itemView.getMeasuredHeight();
                for (int i = 1; i < itemCount; i++) {
                    ledgerVoucherAdapter.onBindViewHolder(holder, i);
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, defaultPaint);
                    iHeight += holder.itemView.getMeasuredHeight();
                    holder.itemView.setDrawingCacheEnabled(false);
                    holder.itemView.destroyDrawingCache();
                }
                return bigBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Same rendering as getRecyclerViewScreenshotLedger, but over outstandingDetailsAdapter and
     * its holder type; it returns null on a null view or any exception.
     */
    private Bitmap getRecyclerViewScreenshotOutStandings(RecyclerView recyclerView) {
        if (recyclerView != null) {
            try {
                int itemCount = outstandingDetailsAdapter.getItemCount();

                // Get individual item view and draw.
                final int width = recyclerView.getWidth();
                int height = 0;
                OutstandingDetailsAdapter.ViewHolder holder = outstandingDetailsAdapter.createViewHolder(recyclerView, 0);
                outstandingDetailsAdapter.onBindViewHolder(holder, 0);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0,
                        0,
                        holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                final int childHeight = holder.itemView.getMeasuredHeight();
                // Room for all rows plus the three header views.
                height = childHeight * (itemCount + 3);

                // Create canvas to draw bitmap.
                Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
                Bitmap bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, bitmapConfig);

                // Create a canvas and draw a white background.
                Canvas canvas = new Canvas(bigBitmap);
                canvas.drawColor(Color.WHITE);

                Bitmap viewTitle = UDF.screenShot(tvSubMenuTitle);
                Bitmap viewCompanyName = UDF.screenShot(tvCompanyName);
                Paint defaultPaint = new Paint();
                // Offset for drawing bitmap to canvas.
                int iHeight = 0;
                canvas.drawBitmap(viewCompanyName, 0f, iHeight, defaultPaint);
                iHeight += tvCompanyName.getMeasuredHeight();
                canvas.drawBitmap(viewTitle, 0f, iHeight, defaultPaint);
                iHeight += tvSubMenuTitle.getMeasuredHeight();
                canvas.drawBitmap(viewCompanyName, 0f, iHeight, defaultPaint);
                iHeight += tvCompanyName.getMeasuredHeight();

                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, defaultPaint);
                holder.itemView.setDrawingCacheEnabled(false);
                holder.itemView.destroyDrawingCache();
                iHeight += holder.itemView.getMeasuredHeight();
                for (int i = 1; i < itemCount; i++) {
                    outstandingDetailsAdapter.onBindViewHolder(holder, i);
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, defaultPaint);
                    iHeight += holder.itemView.getMeasuredHeight();
                    holder.itemView.setDrawingCacheEnabled(false);
                    holder.itemView.destroyDrawingCache();
                }
                return bigBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Writes a one-page PDF to .../ProfitNXFiles/<licNo>/<compCode>/<strName>.PDF, replacing an
     * earlier file of that name. With isToView true it opens the file through UDF.viewPdf;
     * otherwise it offers it to other apps with ACTION_SEND. Below KITKAT, where PdfDocument is
     * unavailable, only a warning dialog is shown.
     */
    private void saveImageToPDF(View viewCompanyName, Bitmap recyclerViewScreenshot, String strName, boolean isToView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/ProfitNXFiles/"
                        + app.licNo + "/" + app.compCode + "/" + strName + ".PDF");
                // If the delete fails the file still exists and nothing is written.
                if (myFile.exists())
                    myFile.delete();
                if (!myFile.exists()) {
                    // The page is exactly as tall as the company name view, a 10 pixel gap and the
                    // list bitmap, so the whole report fits on one page.
                    final int totalHeight = viewCompanyName.getHeight() + 10 + recyclerViewScreenshot.getHeight();
                    // For a 50 px company name view and a 520 px list bitmap, the page is 580 px
                    // tall and as wide as the bitmap, numbered 1.
                    PdfDocument document = new PdfDocument();
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(recyclerViewScreenshot.getWidth(),
                            totalHeight, 1).create();
                    PdfDocument.Page page = document.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    viewCompanyName.draw(canvas);
                    // The destination rect matches the bitmap's own size, so it is drawn unscaled
                    // below the name view and the 10 px gap.
                    canvas.drawBitmap(recyclerViewScreenshot, null, new Rect(0, viewCompanyName.getHeight() + 10,
                            recyclerViewScreenshot.getWidth(), viewCompanyName.getHeight() + 10 + recyclerViewScreenshot.getHeight()), null);
                    document.finishPage(page);
                    try {
                        // The company name was recoloured by onClick before this call and has
                        // already been drawn onto the page, so switching it back to white here
                        // leaves the export colour only in the PDF.
                        tvCompanyName.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        myFile.createNewFile();
                        OutputStream outputStream = new FileOutputStream(myFile);
                        document.writeTo(outputStream);
                        document.close();
                        outputStream.close();
                        if (isToView) {
                            UDF.viewPdf(myFile, activity);
                        } else {
                            if (myFile.exists()) {
                                // The file is shared as a content URI from the FileProvider
                                // registered under "<package>.provider", with read permission
                                // granted to the receiving app.
                                Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", myFile);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("application/pdf");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, path);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(sendIntent);
                            }
                        }
                    } catch (IOException e) {
                        // Write or share failures are only logged; the user sees no message.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                UDF.showWarningDialog(activity.getResources().getString(R.string.not_compatible_os_pdf), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, non-cancelable loading dialog captioned with the PDF-generation
     * message, and skips it while the activity is finishing.
     */
    private void startProgressDialog() {
        if (!activity.isFinishing()) {
            progressDialog = new SearchDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.loading);
            progressDialog.setCancelable(false);
            progressDialog.show();

            TextView tvPercentage = progressDialog.findViewById(R.id.tvPercentage);
            tvPercentage.setText(activity.getResources().getString(R.string.title_generating_pdf));

            ImageView imageView = progressDialog.findViewById(R.id.ivLoading);
            imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_launcher_round));
        }
    }

    /**
     * Does nothing while the activity is finishing or when no dialog is showing.
     */
    private void stopProgressDialog() {
        if (!activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ivSendSms) {
            try {
                // The message resource is formatted with the last-update date and app.bal; strDate
                // is null when no company was selected.
                String strMessage = activity.getResources().getString(R.string.sms_share_msg, strDate, app.bal);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, strMessage);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                UDF.showToast(activity, e.getMessage());
            }
        } else if (view == ivGeneratePdf) {
            // The bitmap is built from the adapter at tap time, so it holds exactly the rows
            // mapData built.
            Bitmap recyclerViewScreenshot = null;
            if (app.SubSqliteFile.equalsIgnoreCase("LedgerVoucher")) {
                recyclerViewScreenshot = getRecyclerViewScreenshotLedger(rvLedgerOutstandingDetails);
            } else {
                recyclerViewScreenshot = getRecyclerViewScreenshotOutStandings(rvLedgerOutstandingDetails);
            }
            if (recyclerViewScreenshot != null) {
                // The name view is recoloured for the PDF page. The file is named after the table,
                // so each report type overwrites its own earlier export.
                tvCompanyName.setTextColor(ContextCompat.getColor(activity, R.color.gradient_end_color));
                saveImageToPDF(tvCompanyName, recyclerViewScreenshot, app.SubSqliteFile, true);
            }
        } else if (view == ivSharePdf) {
            Bitmap recyclerViewScreenshot = null;
            if (app.SubSqliteFile.equalsIgnoreCase("LedgerVoucher")) {
                recyclerViewScreenshot = getRecyclerViewScreenshotLedger(rvLedgerOutstandingDetails);
            } else {
                recyclerViewScreenshot = getRecyclerViewScreenshotOutStandings(rvLedgerOutstandingDetails);
            }
            if (recyclerViewScreenshot != null) {
                tvCompanyName.setTextColor(ContextCompat.getColor(activity, R.color.gradient_end_color));
                saveImageToPDF(tvCompanyName, recyclerViewScreenshot, app.SubSqliteFile, false);
            }
        } else if (view == ivBack) {
            // The back icon behaves like the system back button.
            onBackPressed();
        }
    }
}
