/*
 * Hosts the sign-up screen. It reuses the activity_home layout, titles the window "Sign up" and
 * places one SignupFragment in R.id.layout_container, and that fragment does all the form work.
 */
package com.jallelia.oaknet.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.util.ActivityUtils;

public class SignupActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("Sign up");

        // After the activity is recreated, the fragment manager puts the earlier fragment back
        // into the container, so a new fragment is added only when this lookup returns null;
        // adding one anyway would stack two forms.
        SignupFragment fragment = (SignupFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (fragment == null) {
            fragment = SignupFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.layout_container);
        }
    }
}
