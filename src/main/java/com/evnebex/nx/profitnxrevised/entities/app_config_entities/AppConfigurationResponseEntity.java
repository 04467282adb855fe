/*
 * Gson model for the top-level app configuration JSON. Its "app" array becomes a list of AppEntity
 * objects.
 */
package com.evnebex.nx.profitnxrevised.entities.app_config_entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppConfigurationResponseEntity {

    /**
     * Stays null when the JSON has no "app" key, so callers of getAlApp must handle null.
     */
    @SerializedName("app")
    @Expose
    private ArrayList<AppEntity> alApp = null;

    public ArrayList<AppEntity> getAlApp() {
        return alApp;
    }

    public void setAlApp(ArrayList<AppEntity> alApp) {
        this.alApp = alApp;
    }
}
