package com.jallelia.oaknet.profile;

import static com.jallelia.oaknet.signup.SignupTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.login.LoginTest;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.signup.SignupTest;
import com.jallelia.oaknet.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A resource URI of the app's own drawable serves as both the picked and the cropped image, so
     * no image file is needed.
     */
    private static final Uri PLACEHOLDER = Uri.parse("android.resource://com.jallelia.oaknet/drawable/profile_placeholder");

    /**
     * The upload click starts the pick for a result, and that result carries the image URI as its
     * data. The activity then starts the crop, whose result returns the URI under EXTRA_OUTPUT.
     * The order matters, because each getNextStartedActivityForResult call takes the next request
     * in the order it was started.
     */
    private static void pickAndCrop(ProfileActivity activity, Uri image) {
        var shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_click_to_upload).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, image));
    }

    private static ProfileActivity openWith(String email) {
        User user = new User();
        user.setEmail(email);
        user.setName("Pat");
        user.setMobile("123");
        PrefUtil.storeUserDetail(RuntimeEnvironment.getApplication(), user);
        TestSupport.startStandIns();
        return Robolectric.setupActivity(ProfileActivity.class);
    }

    @Test
    public void updateIsStoredAndComesBackAtLogin() {
        // A fresh email keeps the signup from failing as already registered.
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        LoginTest.logIn(email, "secret1");

        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        pickAndCrop(activity, PLACEHOLDER);

        type(activity, R.id.et_name, "New Name");
        type(activity, R.id.et_mobile, "5550001111");
        activity.findViewById(R.id.btn_submit).performClick();
        // The update is asynchronous, so the test waits for the success toast before it reads the
        // stored user.
        TestSupport.waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        User stored = PrefUtil.getUserDetail(activity);
        assertEquals("New Name", stored.getName());
        assertEquals("5550001111", stored.getMobile());
        // The stored image must be a string of more than 100 characters, not an empty value.
        assertTrue(stored.getUserimage().length() > 100);

        // Clearing the preferences means the login must fetch the user again, so the checks below
        // show that the update reached the service and not only local storage.
        PrefUtil.clearAllPref(activity);
        User back = LoginTest.logIn(email, "secret1");
        assertEquals("New Name", back.getName());
        // Both sides are trimmed, so whitespace around the image string does not fail the
        // comparison.
        assertEquals(stored.getUserimage().trim(), back.getUserimage().trim());
    }

    @Test
    public void secondCropUnderTheSameUriIsLoadedAgain() {
        // Each crop writes to the same file, so each result comes back under the same URI.
        ProfileActivity activity = openWith("pat@example.com");
        ImageView image = activity.findViewById(R.id.profile_image);
        pickAndCrop(activity, PLACEHOLDER);
        Drawable first = image.getDrawable();
        pickAndCrop(activity, PLACEHOLDER);
        // The second crop must give the view a new Drawable object even though the URI is
        // unchanged.
        assertNotSame(first, image.getDrawable());
    }

    @Test
    public void refusedOrFailedUpdateKeepsStoredUser() throws Exception {
        // The service refuses an update without a user id.
        ProfileActivity activity = openWith("");
        type(activity, R.id.et_name, "New Name");
        activity.findViewById(R.id.btn_submit).performClick();
        // The refused call ends when the latest dialog has closed; the stored name must still be
        // "Pat".
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pat", PrefUtil.getUserDetail(activity).getName());

        // From here service calls fail. The name field still holds "New Name", and the stored name
        // must stay "Pat".
        TestSupport.failOaknetCalls();
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "SERVER ERROR".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pat", PrefUtil.getUserDetail(activity).getName());
    }

    @Test
    public void submitNeedsNameAndMobile() {
        ProfileActivity activity = openWith("pat@example.com");
        View submit = activity.findViewById(R.id.btn_submit);
        // The button starts enabled because openWith stored the name "Pat" and the mobile "123".
        assertTrue(submit.isEnabled());
        // A name of only whitespace counts as missing.
        type(activity, R.id.et_name, " ");
        assertFalse(submit.isEnabled());
        type(activity, R.id.et_name, "Pat");
        type(activity, R.id.et_mobile, "");
        assertFalse(submit.isEnabled());
    }
}
