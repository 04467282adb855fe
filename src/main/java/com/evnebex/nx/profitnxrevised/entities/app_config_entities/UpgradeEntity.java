package com.evnebex.nx.profitnxrevised.entities.app_config_entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of an app's "upgrade" list in the app configuration JSON. The type is "info", "soft"
 * or "force"; the text, when present, is shown in the upgrade dialog.
 */
public class UpgradeEntity {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
