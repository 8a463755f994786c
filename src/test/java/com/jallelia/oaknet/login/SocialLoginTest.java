/*
 * Drives Google and Facebook sign-in on the login screen without opening the real provider
 * screens. A button click must start an activity for result, and the test then passes a profile
 * straight to LoginFragment.onActivityResult. click, returnProfile and assertHomeWith are public
 * so that ChangePasswordTest can sign in this way, and a caller must run setUp first because they
 * use the activity and fragment it creates.
 */
package com.jallelia.oaknet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private LoginActivity activity;
    private LoginFragment fragment;

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    public int click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request.intent.getAction());
        // The low 16 bits hold the request code the fragment passed in; the support
        // FragmentActivity puts the fragment's index in the upper bits when a fragment starts an
        // activity. For Google, the masked code comes out as 1.
        return request.requestCode & 0xffff;
    }

    public void returnProfile(int requestCode, String name, String email) {
        Intent result = new Intent().putExtra("name", name);
        // A null email leaves the extra out entirely, which is how the Facebook case without an
        // email is set up.
        if (email != null) result.putExtra("email", email);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    public void assertHomeWith(String name, String email) {
        ComponentName home = new ComponentName(activity, HomeActivity.class);
        TestSupport.waitFor(() -> {
            // Started intents are taken off the queue one by one until Home's appears, since other
            // activities may have been started before it. The loop runs again on each waitFor
            // poll.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (home.equals(i.getComponent())) return true;
            }
            return false;
        });
        User user = PrefUtil.getUserDetail(activity);
        assertEquals(email, user.getEmail());
        assertEquals(name, user.getName());
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInOpensHome() {
        int requestCode = click(R.id.fb_login_button);
        // Facebook's code must differ from Google's code 1; otherwise the two results would arrive
        // with the same request code.
        assertNotEquals(1, requestCode);
        returnProfile(requestCode, "Fiona Social", "fiona.fb.social@example.com");
        assertHomeWith("Fiona Social", "fiona.fb.social@example.com");
    }

    @Test
    public void googleSignInOpensHome() {
        int requestCode = click(R.id.sign_in_button_google);
        assertEquals(1, requestCode);
        returnProfile(requestCode, "Gary Social", "gary.google.social@example.com");
        assertHomeWith("Gary Social", "gary.google.social@example.com");
    }

    @Test
    public void serverErrorIsShownAndNobodySignedIn() throws Exception {
        TestSupport.failOaknetCalls();
        returnProfile(click(R.id.sign_in_button_google), "Gary Social", "gary.google.social@example.com");
        // The server error appears as a dialog and no user is stored, so the login screen stays
        // open.
        TestSupport.waitFor(() -> "SERVER ERROR".equals(SignupTest.dialogMessage()));
        assertNull(PrefUtil.getUserDetail(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookProfileWithoutEmailAsksAgain() {
        int requestCode = click(R.id.fb_login_button);
        returnProfile(requestCode, "Nora Noemail", null);
        String message = "Failed to get logged in user's email id. Please try again.";
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Another activity for result started after the toast shows that the flow asks for the
        // profile again, and no user is stored in the meantime.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(PrefUtil.getUserDetail(activity));
        assertFalse(activity.isFinishing());
    }
}
