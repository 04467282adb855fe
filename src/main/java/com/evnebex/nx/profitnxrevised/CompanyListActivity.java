/*
 * Loads the company list stored in the preferences and shows it as a vertical RecyclerView, with
 * this activity as the adapter's click callback. A tap saves the chosen company both in the
 * preferences and in the application object, then opens the dashboard. If nothing is stored, or
 * the stored list is empty, no adapter is attached and the screen stays blank.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.adapter.CompanyListAdapter;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.DocumentElementEntity;
import com.evnebex.nx.profitnxrevised.utils.ApplicationPreferences;
import com.evnebex.nx.profitnxrevised.utils.Tags;

import java.util.ArrayList;

/**
 * Lists the companies SplashScreen stored in the preferences. A tap selects that company and
 * opens its dashboard.
 */
public class CompanyListActivity extends BaseActivity implements CompanyListAdapter.GetItemClick {

    @BindView(R.id.rvCompanyList)
    RecyclerView rvCompanyList;

    private Activity activity;
    private ProfitNXApplication app;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        // Must come after setContentView: the binding looks up rvCompanyList in the window, and
        // before the layout is set that lookup fails.
        ButterKnife.bind(this);
        try {
            // A failure here is only logged, so the screen still opens in whatever orientation it
            // has.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = this;
        app = (ProfitNXApplication) getApplication();

        rvCompanyList.setLayoutManager(new LinearLayoutManager(activity));
        rvCompanyList.setItemAnimator(new DefaultItemAnimator());

        DocumentElementEntity documentElementEntity = ApplicationPreferences.getCompanyList(Tags.Preferences.COMPANY_LIST, activity);
        // Each check guards the next call, so a missing entity or list never reaches the adapter.
        if (documentElementEntity != null && documentElementEntity.getAlOnDemandProfit() != null && documentElementEntity.getAlOnDemandProfit().size() > 0) {
            ArrayList<CompanyEntity> alCompanyList = documentElementEntity.getAlOnDemandProfit();
            CompanyListAdapter companyListAdapter = new CompanyListAdapter(activity, alCompanyList, this);
            rvCompanyList.setAdapter(companyListAdapter);
            companyListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(CompanyEntity companyEntity, View v) {
        // The preferences copy outlives the process, while the app fields below last only for this
        // session.
        ApplicationPreferences.setSelectedCompany(companyEntity, activity);
        // The report screens read the selected company from these fields.
        app.compName = companyEntity.getCompanyName();
        app.compCode = companyEntity.getCompanyCode();
        app.licNo = companyEntity.getLicenseNo();
        app.lastUpdate = companyEntity.getLastUpdateOn();
        // finish() is not called, so this list stays on the back stack and Back from the dashboard
        // returns here.
        Intent intent = new Intent(activity, DashboardActivity.class);
        startActivity(intent);
    }
}
