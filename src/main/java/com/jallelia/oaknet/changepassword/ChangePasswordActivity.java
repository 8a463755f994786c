/*
 * Hosts the change-password screen. It reuses the home layout, sets the title, and attaches the
 * form fragment to the layout container.
 */
package com.jallelia.oaknet.changepassword;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.pollutionindex.PollutionIndexPresenter;
import com.jallelia.oaknet.util.ActivityUtils;

public class ChangePasswordActivity extends BaseActivity {

    private PollutionIndexPresenter mPolutionPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("Change Password");

        // Looking up the fragment first means that after the activity is recreated, the instance
        // the fragment manager restored is kept. A second copy is not stacked on top of it.
        ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);

        // A new fragment is created and added only when the container holds none.
        if (changePasswordFragment == null) {
            // Create the fragment
            changePasswordFragment = ChangePasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    changePasswordFragment, R.id.layout_container);
        }
    }
}
