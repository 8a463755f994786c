/*
 * Helpers over pollution data. They collect the distinct city names from a JSON document with a
 * "records" array, filter Pollution objects by city, and map a city's highest pollutant reading to
 * a risk label and hex colour. The label and colour are packed into one "label:#RRGGBB" string.
 */
package com.jallelia.oaknet.util;

import com.jallelia.oaknet.model.Pollution;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    public static List<String> getAllCityFromJson(String jsonString) {
        // A HashSet drops duplicate city names, so the returned list has no fixed order.
        Set<String> citySet = new HashSet<>();
        try {
            JSONObject jo = new JSONObject(jsonString);
            JSONArray jsonArray = jo.getJSONArray("records");
            // An empty records array and a parse error both end in null rather than an empty list,
            // so callers must check for null.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject joCity = jsonArray.getJSONObject(i);
                    citySet.add(joCity.getString("city"));
                }
                return new ArrayList<>(citySet);
            } else {
                return null;
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Pollution> getCityPollution(String selectedCity, List<Pollution> pollutions) {
        List<Pollution> cityPollutions = new ArrayList<>();
        for (Pollution p : pollutions) {
            // The match ignores case and is called on selectedCity, so selectedCity must not be
            // null. A null city on a Pollution simply fails to match.
            if (selectedCity.equalsIgnoreCase(p.getCity())) {
                cityPollutions.add(p);
            }
        }
        return cityPollutions;
    }

    public static String getMaxPollutionAndRiskcolor(List<Pollution> cityPolutions) {
        // Starting at 0 means an empty list yields "Good". Each getPollutantMax value must be
        // integer text, or parseInt throws NumberFormatException.
        int maxPollutionIndex = 0;
        for (Pollution cityPoluttion : cityPolutions) {
            if (maxPollutionIndex < Integer.parseInt(cityPoluttion.getPollutantMax())) {
                maxPollutionIndex = Integer.parseInt(cityPoluttion.getPollutantMax());
            }
        }
        String riskAndcolor = "Good:#008808";
        // Each band's upper bound is exclusive. For example, a max of 150 passes < 151 and is
        // "Unhealthy for Sensitive Group", while 151 falls to "Unhealthy".
        if (maxPollutionIndex < 51) {
            riskAndcolor = "Good:#008808";//green
        } else if (maxPollutionIndex < 101) {
            riskAndcolor = "Moderate:#F8FF00";//yellow
        } else if (maxPollutionIndex < 151) {
            riskAndcolor = "Unhealthy for Sensitive Group:#FFA300";//orange
        } else if (maxPollutionIndex < 201) {
            riskAndcolor = "Unhealthy:#FF0000";//red
        } else if (maxPollutionIndex < 301) {
            riskAndcolor = "Very Unhealthy:#90007F";//purple
        } else {
            riskAndcolor = "Hazardous:#8D0000";//maroon
        }

        return riskAndcolor;
    }

}
