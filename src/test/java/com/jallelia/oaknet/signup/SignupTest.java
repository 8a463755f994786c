package com.jallelia.oaknet.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
    }

    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static SignupActivity fill(String name, String email, String mobile, String password) {
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        ((EditText) activity.findViewById(R.id.input_name)).setText(name);
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_signup).performClick();
        return activity;
    }

    public static void signUp(String email, String password) {
        SignupActivity activity = fill("Sam Sample", email, "9876543210", password);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Signup successful. Please login.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenEmailFailsWithReason() {
        String email = newEmail();
        signUp(email, "secret1");
        SignupActivity again = fill("Other", email, "1234567890", "secret2");
        String reason = "Email " + email + " is already registered";
        TestSupport.waitFor(() -> reason.equals(dialogMessage()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void fieldsAreChecked() {
        SignupActivity activity = fill("", "a@b.co", "1", "p");
        assertEquals("Please enter name", ((EditText) activity.findViewById(R.id.input_name)).getError().toString());
        activity = fill("N", "not-an-email", "1", "p");
        assertEquals("Please enter valid email", ((EditText) activity.findViewById(R.id.input_email)).getError().toString());
        activity = fill("N", "a@b.co", "", "p");
        assertEquals("Please enter mobile", ((EditText) activity.findViewById(R.id.input_mobile)).getError().toString());
        activity = fill("N", "a@b.co", "1", "");
        assertEquals("Please enter valid password", ((EditText) activity.findViewById(R.id.input_password)).getError().toString());
    }
}
