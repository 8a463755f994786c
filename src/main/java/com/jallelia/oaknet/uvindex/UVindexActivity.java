/*
 * Hosts the UV index screen. It reuses the activity_home layout, titles the window "UV Index" and
 * adds a UVindexFragment to R.id.layout_container.
 */
package com.jallelia.oaknet.uvindex;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.util.ActivityUtils;

public class UVindexActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("UV Index");

        // A fragment restored after recreation is found here, so a new one is added only when the
        // container is empty, which keeps the screen from showing two copies.
        UVindexFragment fragment = (UVindexFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (fragment == null) {
            fragment = UVindexFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.layout_container);
        }
    }
}
