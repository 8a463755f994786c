/*
 * Keeps app data in one private SharedPreferences file. A User is stored as Gson JSON, while the
 * pollution and city data are kept as the raw JSON strings the callers pass in. Every store method
 * writes with apply(), and clearAllPref wipes all keys together.
 */
package com.jallelia.oaknet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallelia.oaknet.model.User;
import com.google.gson.Gson;

public class PrefUtil {

    /**
     * This is the name of the preferences file itself, and every accessor below opens the same
     * file.
     */
    private static final String PREF_NAME = "PREF_NAME";
    private static final String PREF_USER_DETAILS = "PREF_USER_DETAILs";
    private static final String PREF_POLLUTION_INDEX = "PREF_POLLUTION_INDEX";
    private static final String PREF_INDIA_CITIES = "PREF_INDIA_CITIES";

    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // store user details into preference
    public static void storeUserDetail(Context context, User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // apply() updates the in-memory copy at once and writes to disk in the background, without
        // reporting whether the write succeeded.
        getPref(context).edit().putString(PREF_USER_DETAILS, json).apply();
    }

    // get Stored User Data
    public static User getUserDetail(Context context) {
        Gson gson = new Gson();
        // With nothing stored, the default is an empty string, and Gson returns null for empty
        // input, so callers get null rather than a User.
        String json = getPref(context).getString(PREF_USER_DETAILS, "");
        return gson.fromJson(json, User.class);
    }

    //store pollution index

    public static void storePollutionIndexData(Context context, String jsonString) {
        getPref(context).edit().putString(PREF_POLLUTION_INDEX, jsonString).apply();
    }

    //get stored pollution index Data

    public static String getPrefPollutionIndexData(Context context) {
        // Returns null, not an empty string, when no pollution data has been stored yet.
        return getPref(context).getString(PREF_POLLUTION_INDEX,null);
    }

    //store India city list data
    public static void storeIndiaCity(Context context, String cityJson) {
        getPref(context).edit().putString(PREF_INDIA_CITIES, cityJson).apply();
    }

    //get stored India city list data

    public static String getIndiaCity(Context context) {
        // Returns null when no city data has been stored yet.
        return getPref(context).getString(PREF_INDIA_CITIES,null);
    }

    public static void clearAllPref(Context context) {
        // Removes every key in this file, including the user, pollution and city entries.
        getPref(context).edit().clear().apply();
    }
}
