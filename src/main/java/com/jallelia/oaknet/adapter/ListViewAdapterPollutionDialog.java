/*
 * Binds each Pollution in the given list to a layout_pollution_row view, showing the values as the
 * raw text received.
 */
package com.jallelia.oaknet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.model.Pollution;

import java.util.List;

/**
 * A row per reading of a city: the pollutant and its max.
 */
public class ListViewAdapterPollutionDialog extends ArrayAdapter<Pollution> {

    public ListViewAdapterPollutionDialog(Context context, List<Pollution> pollutions) {
        // ArrayAdapter works on the given list itself, not on a copy.
        super(context, R.layout.layout_pollution_row, pollutions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both text views, so only inflation is skipped; binding
        // still runs.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.layout_pollution_row, parent, false);
        // The ListView passes positions below getCount, so getItem stays within the list.
        Pollution pollution = getItem(position);
        ((TextView) row.findViewById(R.id.txt_pollutant)).setText(pollution.getPollutantId());
        ((TextView) row.findViewById(R.id.txt_pollutant_max)).setText(pollution.getPollutantMax());
        return row;
    }
}
