/*
 * Robolectric tests for Utility's parsing and banding helpers. They cover distinct city names from
 * a records JSON, case-insensitive filtering of readings by city, and the label and colour chosen
 * for the worst reading in a list.
 */
package com.jallelia.oaknet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jallelia.oaknet.model.Pollution;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private static Pollution reading(String city, int max) {
        // pollutant_max is written as a JSON string, which matches getPollutantMax returning "30"
        // below.
        return new Gson().fromJson("{\"city\":\"" + city + "\",\"pollutant_max\":\"" + max + "\"}", Pollution.class);
    }

    @Test
    public void allCitiesAreDistinct() {
        String json = "{\"records\":[{\"city\":\"Delhi\"},{\"city\":\"Pune\"},{\"city\":\"Delhi\"}]}";
        // The comparison uses sets because the order is not fixed, and the size check confirms
        // that the duplicate Delhi is dropped.
        assertEquals(new HashSet<>(Arrays.asList("Delhi", "Pune")), new HashSet<>(Utility.getAllCityFromJson(json)));
        assertEquals(2, Utility.getAllCityFromJson(json).size());
        // No records gives null, not an empty list.
        assertNull(Utility.getAllCityFromJson("{\"records\":[]}"));
    }

    @Test
    public void cityPollutionIgnoresCase() {
        List<Pollution> all = Arrays.asList(reading("Delhi", 10), reading("Pune", 20), reading("DELHI", 30));
        // "Delhi" and "DELHI" both match and keep their input order, so the second match is the
        // reading of 30.
        List<Pollution> delhi = Utility.getCityPollution("delhi", all);
        assertEquals(2, delhi.size());
        assertEquals("30", delhi.get(1).getPollutantMax());
    }

    @Test
    public void bandsOfTheWorstReading() {
        // The cases sit on both sides of each edge: 50 is Good and 51 is Moderate, 100 is Moderate
        // and 101 is the next band, and so on up to 301, which is Hazardous. Each result has the
        // form "label:#colour".
        Object[][] cases = {
                {50, "Good:#008808"}, {51, "Moderate:#F8FF00"},
                {100, "Moderate:#F8FF00"}, {101, "Unhealthy for Sensitive Group:#FFA300"},
                {150, "Unhealthy for Sensitive Group:#FFA300"}, {151, "Unhealthy:#FF0000"},
                {200, "Unhealthy:#FF0000"}, {201, "Very Unhealthy:#90007F"},
                {300, "Very Unhealthy:#90007F"}, {301, "Hazardous:#8D0000"}};
        for (Object[] c : cases) {
            // A zero reading is added next to each case, so the band must come from the larger
            // reading.
            List<Pollution> readings = Arrays.asList(reading("X", 0), reading("X", (Integer) c[0]));
            assertEquals("max " + c[0], c[1], Utility.getMaxPollutionAndRiskcolor(readings));
        }
    }
}
