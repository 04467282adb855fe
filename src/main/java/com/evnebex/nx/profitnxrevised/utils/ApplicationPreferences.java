/*
 * Static helpers that read and write values in the app's private SharedPreferences file, which is
 * named after the package name. Booleans, ints and strings are stored directly. CompanyEntity and
 * DocumentElementEntity objects are serialized to JSON with Gson, stored as strings and rebuilt
 * with Gson on read. Every writer uses apply(), so a change is visible in memory at once and
 * reaches disk in the background.
 */
package com.evnebex.nx.profitnxrevised.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.entities.DocumentElementEntity;

public class ApplicationPreferences {

    public static boolean getBooleanValue(String id, Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(id, false);
    }

    /**
     * Same lookup as getBooleanValue but with a default of true, so a key that was never written
     * reads as true until something sets it to false.
     */
    public static boolean getBooleanValueFirstLaunch(String id, Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(id, true);
    }

    public static DocumentElementEntity getCompanyList(String id, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When the key is absent, json is null and Gson's fromJson returns null, so callers get
        // null rather than an empty entity.
        String json = sharedPreferences.getString(id, null);
        return gson.fromJson(json, DocumentElementEntity.class);
    }

    public static CompanyEntity getSelectedCompany(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Reads the key written by setSelectedCompany, and both must use the same Tags key for the
        // round trip to work.
        String json = sharedPreferences.getString(Tags.Preferences.CURRENT_SELECTED_COMPANY, null);
        return gson.fromJson(json, CompanyEntity.class);
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public static int getValue(String id, Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getInt(id, 0);
    }

    public static String getValue(String id, String defaultValue, Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(id, defaultValue);
    }

    public static void setBooleanValue(String id, boolean value, Context context) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit().putBoolean(id, value).apply();
    }

    /**
     * Overwrites any earlier value under id, and getCompanyList reads it back with the same key.
     */
    public static void setCompanyList(String id, DocumentElementEntity entity, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        editor.putString(id, json);
        editor.apply();
    }

    public static void setSelectedCompany(CompanyEntity companyEntity, @NonNull Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(companyEntity);
        editor.putString(Tags.Preferences.CURRENT_SELECTED_COMPANY, json);
        editor.apply();
    }

    public static void setValue(String id, int value, Context context) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit().putInt(id, value).apply();
    }

    public static void setValue(String id, String value, Context context) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit().putString(id, value).apply();
    }
}
