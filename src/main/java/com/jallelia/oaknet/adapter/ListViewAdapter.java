/*
 * Shows city names from City objects in a list and narrows them by a search text. The constructor
 * copies the given cities into a master list, and filter rebuilds the visible list from that
 * master on every call, so narrowing never loses entries. Each row puts the name into
 * android.R.id.text1 of the given layout.
 */
package com.jallelia.oaknet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallelia.oaknet.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutRes;
    /**
     * Master copy that filter reads from; nothing changes it after the constructor.
     */
    private final List<City> allCities = new ArrayList<>();
    /**
     * Visible subset that getCount, getItem and getView index into.
     */
    private final List<City> cities = new ArrayList<>();

    public ListViewAdapter(Context context, int layoutRes, List<City> cityList) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        // A null list gives an empty adapter instead of a failure.
        if (cityList != null) {
            allCities.addAll(cityList);
        }
        cities.addAll(allCities);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when filter rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered. Inflating without attaching leaves it to the
        // ListView to add the row.
        View view = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        TextView txtName = view.findViewById(android.R.id.text1);
        txtName.setText(getItem(position).getProperty().getName());
        return view;
    }

    /**
     * query must not be null. Matching is a case-insensitive substring test: "del" keeps "Delhi"
     * and "New Delhi", and an empty query keeps every city.
     */
    public void filter(String query) {
        String text = query.toLowerCase(Locale.getDefault());
        cities.clear();
        for (City city : allCities) {
            if (city.getProperty().getName().toLowerCase(Locale.getDefault()).contains(text)) {
                cities.add(city);
            }
        }
        // Makes the ListView redraw from the rebuilt list.
        notifyDataSetChanged();
    }
}
