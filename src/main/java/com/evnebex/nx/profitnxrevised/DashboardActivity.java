/*
 * Shows a dashboard for the company saved as the selected company in preferences: its name, the
 * date and time of its last update, and a vertical list of tiles. setUpDashboard builds the tile
 * names, pairs each with an icon and a balance amount, and gives the list to DashBoardAdapter. The
 * names come from the company's menu rights, using only the top-level part of each and dropping
 * duplicates, or from a string-array resource when there are no rights. When a tile click reaches
 * onDashboardItemClick, its name is mapped to a fixed caption and stored on the application
 * object. Then either a report list or a sub-menu list is opened. alDashboard is shared between
 * building and clicking, so a click position indexes the list that was built last.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.DashBoardAdapter;
import com.evnebex.nx.profitnxrevised.entities.BalancesEntity;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.MenuRightsEntity;
import com.evnebex.nx.profitnxrevised.model.DashBoardItemsModel;
import com.evnebex.nx.profitnxrevised.utils.ApplicationPreferences;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardActivity extends CompanyBaseActivity implements DashBoardAdapter.OnItemClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rvDashboard)
    RecyclerView rvDashboard;

    /**
     * The activity itself, assigned in onCreate and used as the Context for resources, layouts and
     * launches.
     */
    private Activity activity;
    private CompanyEntity companyEntity;
    /**
     * Assigned only when the company has a non-empty rights list; otherwise it stays null and the
     * resource fallback is used.
     */
    private ArrayList<MenuRightsEntity> alMenuRights;
    /**
     * Starts empty so the bounds check in onDashboardItemClick holds even when no company is
     * selected and setUpDashboard never runs.
     */
    private ArrayList<DashBoardItemsModel> alDashboard= new ArrayList<>();

    private ProfitNXApplication app;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        try {
            // Any exception from forcing portrait is printed and ignored, so onCreate carries on
            // binding data.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = this;
        companyEntity = ApplicationPreferences.getSelectedCompany(this);
        // With no selected company the header texts keep their layout values and no adapter is
        // attached.
        if (companyEntity != null) {
            tvCompanyName.setText(companyEntity.getCompanyName());
            tvDate.setText(UDF.getDateFromDateTime(companyEntity.getLastUpdateOn()));
            tvTime.setText(UDF.getTimeFromDateTime(companyEntity.getLastUpdateOn()));
            setUpDashboard();
        }
        // Assigned after setUpDashboard, so only the click path, not setup, may use app.
        app = (ProfitNXApplication) getApplication();
        ivBack.setOnClickListener(v -> onBackPressed() );
    }

    private void setUpDashboard (){
        rvDashboard.setLayoutManager(new LinearLayoutManager(activity));
        rvDashboard.setItemAnimator(new DefaultItemAnimator());
        // Stays null until the first name is added; it is still null if every rights entry is
        // null.
        List<String> namesList = null;
        List<Integer> imagesList = new ArrayList<>();

        if(companyEntity.getCompanyRightsEntity() != null && companyEntity.getCompanyRightsEntity().getAlMenuRights() != null && companyEntity.getCompanyRightsEntity().getAlMenuRights().size() > 0) {
            alMenuRights = companyEntity.getCompanyRightsEntity().getAlMenuRights();
        }
        if (alMenuRights != null && alMenuRights.size() > 0) {
            for (MenuRightsEntity menuRightsEntity : alMenuRights) {
                if (menuRightsEntity != null) {
                    String[] menuNames;
                    // Nested menus use "Top/Sub"; only the top-level name becomes a dashboard item
                    if (menuRightsEntity.getMenu().contains("/")) {
                        // Example: "Sales/Register" splits to ["Sales", "Register"] and "Sales" is
                        // kept. The length check matters because "/" alone splits to an empty
                        // array.
                        menuNames = menuRightsEntity.getMenu().split("/");
                        if (menuNames.length > 0) {
                            if (namesList == null) {
                                namesList = new ArrayList<>();
                                namesList.add(menuNames[0]);
                            } else {
                                if (!namesList.contains(menuNames[0])) {
                                    namesList.add(menuNames[0]);
                                }
                            }
                        }
                    } else {
                        if (namesList == null) {
                            namesList = new ArrayList<>();
                        }
                        // A name already present is skipped, so each top-level name appears once,
                        // in order of first appearance.
                        if (namesList.contains(menuRightsEntity.getMenu())) {
                            continue;
                        }
                        namesList.add(menuRightsEntity.getMenu());
                    }
                }
            }
        } else {
            // Fallback when the company has no rights; Arrays.asList gives a fixed-size list,
            // which is fine because it is only read afterwards.
            namesList = Arrays.asList(getResources().getStringArray(R.array.dashboardItems));
        }
        if (namesList != null && namesList.size() > 0) {
            for (String strName : namesList) {
                // Matching ignores case and uses the string resources, so names are compared
                // against the labels of the current locale; a name matching none of the seven
                // labels gets no icon.
                if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_cash))) {
                    imagesList.add(R.drawable.ic_dashboard_cash);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_bank))) {
                    imagesList.add(R.drawable.ic_dashboard_bank);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_sales))) {
                    imagesList.add(R.drawable.ic_dashboard_sales);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_purchase))) {
                    imagesList.add(R.drawable.ic_dashboard_purchase);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_stock))) {
                    imagesList.add(R.drawable.ic_dashboard_stock);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_outstanding))) {
                    imagesList.add(R.drawable.ic_dashboard_outstanding);
                } else if (strName.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_account))) {
                    imagesList.add(R.drawable.ic_dashboard_account);
                }
            }
        }
        alDashboard = new ArrayList<>();
        // Icons are added only for recognised names, so one unrecognised name makes the sizes
        // differ and no tiles are shown. Example: ["Cash", "Misc"] gives 2 names but 1 icon, so no
        // adapter is set.
        if (namesList != null && namesList.size() == imagesList.size()) {
            BalancesEntity balancesEntity = null;
            if(companyEntity.getBalancesEntity() != null){
                balancesEntity = companyEntity.getBalancesEntity();
            }
            for(int i =0; i < namesList.size(); i++){
                String name = namesList.get(i);
                DashBoardItemsModel model = new DashBoardItemsModel();
                model.setName(name);
                model.setImageNameId(imagesList.get(i));
                // No branch fills an amount for the account label, so that tile keeps "" even when
                // balances exist.
                if(balancesEntity != null) {
                    String strAmount = "";
                    if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_cash))) {
                        strAmount = balancesEntity.getCASH();
                    } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_bank))) {
                        strAmount = balancesEntity.getBANK();
                    } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_sales))) {
                        strAmount = balancesEntity.getSALES();
                    } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_purchase))) {
                        strAmount = balancesEntity.getPURCHASE();
                    } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_stock))) {
                        strAmount = balancesEntity.getSTOCK();
                    } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_outstanding))) {
                        strAmount = balancesEntity.getOUTSTANDING();
                    }
                    model.setStrAmount(strAmount);
                }else {
                    model.setStrAmount("");
                }
                alDashboard.add(model);
            }

            // A new adapter is created on each setup instead of updating an existing one.
            DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(activity, alDashboard);
            rvDashboard.setAdapter(dashBoardAdapter);
            dashBoardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDashboardItemClick(View view, int position) {
        // A position at or past the end of the list is ignored.
        if(alDashboard != null && alDashboard.size() > position) {
            String menuItemCaption = "";
            String name = alDashboard.get(position).getName();
            if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_cash))) {
                // The caption is a fixed English word, independent of the displayed and possibly
                // localized label, and it is the value passed to hasSubMenu and stored on app.
                menuItemCaption = "Cash";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_bank))) {
                menuItemCaption = "Bank";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_sales))) {
                menuItemCaption = "Sales";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_purchase))) {
                menuItemCaption = "Purchase";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_stock))) {
                menuItemCaption = "Stock";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_outstanding))) {
                menuItemCaption = "Outstanding";
            } else if (name.equalsIgnoreCase(activity.getResources().getString(R.string.lbl_account))) {
                menuItemCaption = "Account";
            } else {
                // A name outside the known labels leads nowhere, so the tap does nothing.
                return;
            }
            moveToNextActivity(menuItemCaption, view);
        }
    }

    private void moveToNextActivity(String menuItemCaption, View view) {
        // This decides the target screen: the report list when there is no sub-menu, otherwise the
        // sub-menu list.
        boolean hasSubMenu = app.hasSubMenu(menuItemCaption);
        Intent intent;
        ActivityOptionsCompat options;

        // The shared state on the application object is set before either screen starts: the
        // sub-menu flag is cleared, this caption is stored, and any earlier sub-menu caption is
        // emptied.
        app.isFromSubMenu = false;
        app.menuItemCaption = menuItemCaption;
        app.subMenuItemCaption = "";
        if (!hasSubMenu) {
            intent = new Intent(activity, ReportListActivity.class);
            // Shared-element transitions need Lollipop or later, so older devices get a plain
            // launch.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                activity.startActivity(intent);
            }else {
                // The tapped tile view is the shared element, under the transition name for the
                // report list.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transitReportList");
                activity.startActivity(intent, options.toBundle());
            }
        } else {
            intent = new Intent(activity, SubMenuListActivity.class);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                activity.startActivity(intent);
            }else {
                // Same launch as above, but with the transition name for the sub-menu list.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transitSubMenuList");
                activity.startActivity(intent, options.toBundle());
            }
        }
    }
}
