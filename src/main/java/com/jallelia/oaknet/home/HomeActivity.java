/*
 * Main screen after login. It copies a bundled city list into preferences once, hosts HomeFragment
 * in the shared container layout, and offers change password and logout from its menu. Logout
 * wipes every stored preference and restarts the task at the login screen.
 */
package com.jallelia.oaknet.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.changepassword.ChangePasswordActivity;
import com.jallelia.oaknet.login.LoginActivity;
import com.jallelia.oaknet.util.ActivityUtils;
import com.jallelia.oaknet.util.PrefUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("Oaknet");

        // The UV index screen lists the cities stored here.
        if (PrefUtil.getIndiaCity(this) == null) {
            // Runs only while nothing is stored, so the asset is copied once. try-with-resources
            // closes the reader even when reading fails.
            try (Reader reader = new InputStreamReader(getAssets().open("india_cities.json"), Charsets.UTF_8)) {
                PrefUtil.storeIndiaCity(this, CharStreams.toString(reader));
            } catch (IOException e) {
                // On a read error nothing is stored, so the next onCreate tries again.
                e.printStackTrace();
            }
        }

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only on first creation and two copies never stack.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.layout_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_logout) {
            // Runs before the login screen starts, so it finds no saved session.
            PrefUtil.clearAllPref(this);
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back cannot
            // return to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
