/*
 * Checks that the app's launcher entry starts LoginActivity and that the login screen comes up
 * with its email field and login button. The test builds the launch intent from the package
 * manager, so the manifest's launcher filter is part of what is checked.
 */
package com.jallelia.oaknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jallelia.oaknet.login.LoginActivity;
import com.jallelia.oaknet.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists before the lookups below.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        LoginFragment fragment = (LoginFragment) ((LoginActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        assertNotNull(fragment.getView().findViewById(R.id.input_email));
        assertNotNull(fragment.getView().findViewById(R.id.btn_login));
    }
}
