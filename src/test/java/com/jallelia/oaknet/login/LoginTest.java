/*
 * Tests login against accounts made by SignupTest.signUp and offers logIn and logInFails to other
 * tests. A successful login shows as the login activity finishing after it starts HomeActivity. A
 * failed login shows as the "AUTHENTICATION ERROR" dialog with no activity started.
 */
package com.jallelia.oaknet.login;

import static com.jallelia.oaknet.signup.SignupTest.error;
import static com.jallelia.oaknet.signup.SignupTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.home.HomeActivity;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.signup.SignupTest;
import com.jallelia.oaknet.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opens a new LoginActivity on each call, so nothing typed by an earlier call carries over.
     * The click returns before any reply arrives, so callers must do their own waiting.
     */
    private static LoginActivity fill(String email, String password) {
        TestSupport.startStandIns();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.input_email, email);
        type(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    public static User logIn(String email, String password) {
        LoginActivity activity = fill(email, password);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Returns the user that the login stored in prefs, so callers can check the name that came
        // back.
        return PrefUtil.getUserDetail(activity);
    }

    public static void logInFails(String email, String password) {
        LoginActivity activity = fill(email, password);
        TestSupport.waitFor(() -> "AUTHENTICATION ERROR".equals(SignupTest.dialogMessage()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpThenLogIn() {
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        assertEquals("Sam Sample", logIn(email, "secret1").getName());
    }

    @Test
    public void wrongPasswordShowsErrorDialog() {
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        logInFails(email, "wrong");
    }

    @Test
    public void fieldsAreChecked() {
        // Each line opens its own screen. An address that fails the email pattern, and an empty
        // password, each leave the error text on the matching field while the other field is
        // valid.
        assertEquals("Please enter valid email", error(fill("not-an-email", "secret1"), R.id.input_email));
        assertEquals("Please enter valid password", error(fill("a@b.co", ""), R.id.input_password));
    }
}
