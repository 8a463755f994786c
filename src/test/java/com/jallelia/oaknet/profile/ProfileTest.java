package com.jallelia.oaknet.profile;

import static com.jallelia.oaknet.signup.SignupTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void updateIsStoredAndComesBackAtLogin() {
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        LoginTest.logIn(email, "secret1");

        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        var shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_click_to_upload).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("android.resource://com.jallelia.oaknet/drawable/profile_placeholder");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, image));

        type(activity, R.id.et_name, "New Name");
        type(activity, R.id.et_mobile, "5550001111");
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        User stored = PrefUtil.getUserDetail(activity);
        assertEquals("New Name", stored.getName());
        assertEquals("5550001111", stored.getMobile());
        assertTrue(stored.getUserimage().length() > 100);

        PrefUtil.clearAllPref(activity);
        User back = LoginTest.logIn(email, "secret1");
        assertEquals("New Name", back.getName());
        assertEquals(stored.getUserimage().trim(), back.getUserimage().trim());
    }

    @Test
    public void submitNeedsNameAndMobile() {
        User user = new User();
        user.setName("Pat");
        user.setMobile("123");
        PrefUtil.storeUserDetail(RuntimeEnvironment.getApplication(), user);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        View submit = activity.findViewById(R.id.btn_submit);
        assertTrue(submit.isEnabled());
        type(activity, R.id.et_name, " ");
        assertFalse(submit.isEnabled());
        type(activity, R.id.et_name, "Pat");
        type(activity, R.id.et_mobile, "");
        assertFalse(submit.isEnabled());
    }
}
