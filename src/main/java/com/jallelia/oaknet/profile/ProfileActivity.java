/*
 * Hosts ProfileFragment in the container of the shared activity_home layout.
 */
package com.jallelia.oaknet.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.util.ActivityUtils;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("Profile");

        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // A fragment restored after recreation is kept, so one is added only on first creation.
        if (fragment == null) {
            fragment = ProfileFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.layout_container);
        }
    }
}
