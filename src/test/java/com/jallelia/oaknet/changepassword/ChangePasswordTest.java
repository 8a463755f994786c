/*
 * Runs the change-password screen against a freshly signed-up and logged-in account. The tests
 * cover rejected input, a successful change, a server failure and an account last signed in
 * through Google. SignupTest.newEmail builds the email once for each test instance.
 */
package com.jallelia.oaknet.changepassword;

import static com.jallelia.oaknet.signup.SignupTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.login.LoginTest;
import com.jallelia.oaknet.login.SocialLoginTest;
import com.jallelia.oaknet.signup.SignupTest;
import com.jallelia.oaknet.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private final String email = SignupTest.newEmail();
    private ChangePasswordActivity activity;

    @Before
    public void setUp() {
        SignupTest.signUp(email, "secret1");
        LoginTest.logIn(email, "secret1");
        activity = Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    /**
     * Types the account's email and the two passwords, then clicks submit. The first test reads
     * its toasts right after each click, so both rejections must happen without waiting for a
     * network reply.
     */
    private void submit(String oldPassword, String newPassword) {
        type(activity, R.id.input_email, email);
        type(activity, R.id.input_old_password, oldPassword);
        type(activity, R.id.input_password, newPassword);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void wrongOldOrUnchangedPasswordIsRefused() {
        submit("wrong", "secret2");
        assertEquals("Please enter valid old password", ShadowToast.getTextOfLatestToast());
        submit("secret1", "secret1");
        assertEquals("Old and new Password should not be same", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newPasswordLogsInAndOldFails() {
        submit("secret1", "secret2");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Reading the stored password back shows that the change reached prefs. Prefs are then
        // cleared before the account is logged in again with each password.
        assertEquals("secret2", PrefUtil.getUserDetail(activity).getPassword());
        PrefUtil.clearAllPref(activity);
        LoginTest.logInFails(email, "secret1");
        LoginTest.logIn(email, "secret2");
    }

    @Test
    public void serverErrorIsShownAndPasswordKept() throws Exception {
        // With every API call failing, the toast shown is the client's default error text, the
        // screen stays open and the stored password is still the old one.
        TestSupport.failOaknetCalls();
        submit("secret1", "secret2");
        TestSupport.waitFor(() -> "SERVER ERROR".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("secret1", PrefUtil.getUserDetail(activity).getPassword());
    }

    @Test
    public void socialSignInUserHasNoOldPasswordToMatch() {
        SocialLoginTest social = new SocialLoginTest();
        social.setUp();
        // The Google sign-in with the same email replaces the stored user. After that, the
        // password used at sign-up is refused as the old password.
        social.returnProfile(social.click(R.id.sign_in_button_google), "Gary Social", email);
        social.assertHomeWith("Gary Social", email);
        submit("secret1", "secret2");
        assertEquals("Please enter valid old password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
