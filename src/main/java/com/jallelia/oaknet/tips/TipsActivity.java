/*
 * Lists the strings of R.array.health_tips in a ListView, one row per array entry, with each row
 * inflated from layout_list_item by a plain ArrayAdapter.
 */
package com.jallelia.oaknet.tips;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;

/**
 * Health tips on pollution and UV.
 */
public class TipsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        setTitle("Tips");
        ListView lvTips = findViewById(R.id.lv_tips);
        lvTips.setAdapter(new ArrayAdapter<>(this, R.layout.layout_list_item,
                getResources().getStringArray(R.array.health_tips)));
    }
}
