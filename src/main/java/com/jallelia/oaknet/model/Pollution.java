/*
 * Gson mapping of a pollution record. Every field is kept as text exactly as the JSON gives it, so
 * no numbers are parsed here.
 */
package com.jallelia.oaknet.model;

import com.google.gson.annotations.SerializedName;

/**
 * One reading of the open-data pollution resource: a pollutant at a station.
 */
public class Pollution {
    /**
     * Fields without getters are still filled by Gson, which sets them by reflection.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    @SerializedName("station")
    private String station;
    @SerializedName("last_update")
    private String lastUpdate;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("pollutant_id")
    private String pollutantId;
    @SerializedName("pollutant_min")
    private String pollutantMin;
    /**
     * A string, so a missing value reaches the screen as null and a non-numeric one as given.
     */
    @SerializedName("pollutant_max")
    private String pollutantMax;
    @SerializedName("pollutant_avg")
    private String pollutantAvg;

    public String getCity() {
        return city;
    }

    public String getPollutantId() {
        return pollutantId;
    }

    public String getPollutantMax() {
        return pollutantMax;
    }
}
