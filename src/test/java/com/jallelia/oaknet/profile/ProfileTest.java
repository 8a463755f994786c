package com.jallelia.oaknet.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.login.LoginTest;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.signup.SignupTest;
import com.jallelia.oaknet.util.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static void write(Uri uri) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void updateIsStoredAndComesBackAtLogin() throws IOException {
        TestSupport.startStandIns();
        String email = SignupTest.newEmail();
        SignupTest.signUp(email, "secret1");
        LoginTest.logIn(email, "secret1");

        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_click_to_upload).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(new File(activity.getCacheDir(), "picked.png"));
        write(picked);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(cropped);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        ((EditText) activity.findViewById(R.id.et_name)).setText("New Name");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("5550001111");
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        User stored = PrefUtil.getUserDetail(activity);
        assertEquals("New Name", stored.getName());
        assertEquals("5550001111", stored.getMobile());
        assertNotEquals("", stored.getUserimage());

        PrefUtil.clearAllPref(activity);
        User back = LoginTest.logIn(email, "secret1");
        assertEquals("New Name", back.getName());
        assertEquals("5550001111", back.getMobile());
        assertEquals(stored.getUserimage(), back.getUserimage());
    }

    @Test
    public void submitNeedsNameAndMobile() {
        User user = new User();
        user.setEmail("p@example.com");
        user.setName("Pat");
        user.setMobile("123");
        PrefUtil.storeUserDetail(Robolectric.setupActivity(Activity.class), user);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        EditText name = activity.findViewById(R.id.et_name);
        EditText mobile = activity.findViewById(R.id.et_mobile);
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        name.setText(" ");
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        name.setText("Pat");
        mobile.setText("");
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
    }
}
