/*
 * Checks the two menu actions on the Home screen: logout must start LoginActivity and leave no
 * stored user, and change password must start its own screen. A blank User is stored first so that
 * Home has user data when it opens.
 */
package com.jallelia.oaknet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.changepassword.ChangePasswordActivity;
import com.jallelia.oaknet.login.LoginActivity;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        PrefUtil.storeUserDetail(RuntimeEnvironment.getApplication(), new User());
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    /**
     * Clicks the menu item and returns the class name of the activity it started.
     * getNextStartedActivity removes that intent from the queue, so each click's intent is read
     * only once.
     */
    private String clickMenu(int id) {
        shadowOf(activity).clickMenuItem(id);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logoutClearsDataAndOpensLogin() {
        assertEquals(LoginActivity.class.getName(), clickMenu(R.id.action_logout));
        assertNull(PrefUtil.getUserDetail(activity));
    }

    @Test
    public void changePasswordOpensItsScreen() {
        assertEquals(ChangePasswordActivity.class.getName(), clickMenu(R.id.action_change_password));
    }
}
