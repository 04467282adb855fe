/*
 * Gson model for one element of the configuration's "app" array. It holds a list of upgrade
 * entries and three string fields, each bound to its JSON key through @SerializedName.
 */
package com.evnebex.nx.profitnxrevised.entities.app_config_entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppEntity {

    /**
     * Bound to the JSON key "upgrade" and reached through getUpgrade/setUpgrade. With no
     * initializer it stays null when that key is absent.
     */
    @SerializedName("upgrade")
    @Expose
    private ArrayList<UpgradeEntity> alUpgrade;

    @SerializedName("lastmodified")
    @Expose
    private String lastmodified;

    /**
     * apptype, lastmodified and version are kept as raw strings, and nothing here parses or
     * compares them.
     */
    @SerializedName("apptype")
    @Expose
    private String apptype;

    @SerializedName("version")
    @Expose
    private String version;

    public String getApptype() {
        return apptype;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public ArrayList<UpgradeEntity> getUpgrade() {
        return alUpgrade;
    }

    public String getVersion() {
        return version;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public void setUpgrade(ArrayList<UpgradeEntity> alUpgrade) {
        this.alUpgrade = alUpgrade;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
