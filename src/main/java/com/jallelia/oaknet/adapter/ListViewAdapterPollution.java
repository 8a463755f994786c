/*
 * Sorted, filterable list of plain city-name strings held in an ArrayAdapter.
 */
package com.jallelia.oaknet.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * City names of the pollution data; filter(query) keeps the names that contain the query.
 */
public class ListViewAdapterPollution extends ArrayAdapter<String> {
    private final List<String> allCities = new ArrayList<>();

    public ListViewAdapterPollution(Context context, int resource, List<String> cities) {
        // A fresh list goes to ArrayAdapter, so clear and add change the adapter's own list, never
        // the caller's.
        super(context, resource, new ArrayList<>());
        if (cities != null) {
            allCities.addAll(cities);
            // Sorting the master once also keeps every filtered result in alphabetical order.
            Collections.sort(allCities);
        }
        addAll(allCities);
    }

    public void filter(String query) {
        // Locale.ROOT lowers case the same way whatever the device locale is.
        String q = query.toLowerCase(Locale.ROOT);
        // Stops clear and each add from notifying one by one. The final notifyDataSetChanged
        // notifies once and turns notify-on-change back on.
        setNotifyOnChange(false);
        clear();
        for (String city : allCities) {
            if (city.toLowerCase(Locale.ROOT).contains(q)) {
                add(city);
            }
        }
        notifyDataSetChanged();
    }
}
