package com.jallelia.oaknet.signup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /**
     * nanoTime makes each email in a run distinct, so repeated signups do not collide.
     */
    public static String newEmail() {
        return "u" + System.nanoTime() + "@example.com";
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into the text "null", so comparisons do not throw.
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    public static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // This gives null when the latest dialog has no standard message view.
        return message == null ? null : message.getText().toString();
    }

    private static SignupActivity fill(String name, String email, String mobile, String password) {
        TestSupport.startStandIns();
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        type(activity, R.id.input_name, name);
        type(activity, R.id.input_email, email);
        type(activity, R.id.input_mobile, mobile);
        type(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_signup).performClick();
        return activity;
    }

    public static void signUp(String email, String password) {
        SignupActivity activity = fill("Sam Sample", email, "9876543210", password);
        // A successful signup is detected by the activity finishing.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Signup successful. Please login.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenEmailFailsWithReason() {
        String email = newEmail();
        signUp(email, "secret1");
        fill("Other", email, "1234567890", "secret2");
        // The second signup reuses the email, and the refusal names that email in the dialog.
        TestSupport.waitFor(() -> ("Email " + email + " is already registered").equals(dialogMessage()));
    }

    @Test
    public void fieldsAreChecked() {
        // In each case only one field is invalid, so the error is expected on that field alone.
        // "a@b" fails the email check, while the mobile "1" and the password "p" pass.
        assertEquals("Please enter name", error(fill("", "a@b.co", "1", "p"), R.id.input_name));
        assertEquals("Please enter valid email", error(fill("N", "a@b", "1", "p"), R.id.input_email));
        assertEquals("Please enter mobile", error(fill("N", "a@b.co", "", "p"), R.id.input_mobile));
        assertEquals("Please enter valid password", error(fill("N", "a@b.co", "1", ""), R.id.input_password));
    }
}
