package com.jallelia.oaknet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.home.HomeActivity;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.signup.SignupTest;
import com.jallelia.oaknet.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
    }

    private static LoginActivity fill(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Logs in and returns the user stored for Home; the login must succeed. */
    public static User logIn(String email, String password) {
        LoginActivity activity = fill(email, password);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
        User user = logIn(email, "secret1");
        assertEquals(email, user.getEmail());
        assertEquals("Sam Sample", user.getName());
    }

    @Test
    public void wrongPasswordShowsErrorDialog() {
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        logInFails(email, "wrong");
    }

    @Test
    public void fieldsAreChecked() {
        LoginActivity activity = fill("not-an-email", "secret1");
        assertEquals("Please enter valid email", ((EditText) activity.findViewById(R.id.input_email)).getError().toString());
        activity = fill("a@b.co", "");
        assertEquals("Please enter valid password", ((EditText) activity.findViewById(R.id.input_password)).getError().toString());
    }
}
