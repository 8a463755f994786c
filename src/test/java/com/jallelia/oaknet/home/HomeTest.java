/*
 * Tests Home's pollution fetch and its navigation tiles. openHomeAndCache counts the fetch as
 * finished once Home has written pollution data to prefs. A failed fetch shows an AlertDialog
 * whose Retry button fetches again, and other test classes reuse the two static helpers here.
 */
package com.jallelia.oaknet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.pollutionindex.PollutionIndexActivity;
import com.jallelia.oaknet.profile.ProfileActivity;
import com.jallelia.oaknet.risk.RiskActivity;
import com.jallelia.oaknet.tips.TipsActivity;
import com.jallelia.oaknet.util.PrefUtil;
import com.jallelia.oaknet.uvindex.UVindexActivity;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        storeUserAndStartStandIns();
    }

    /**
     * Public and static so that other test classes can prepare the same user. The user is stored
     * in prefs and StandIns are started before any Home screen is opened.
     */
    public static void storeUserAndStartStandIns() {
        User user = new User();
        user.setEmail("home@example.com");
        user.setName("Home User");
        PrefUtil.storeUserDetail(RuntimeEnvironment.getApplication(), user);
        TestSupport.startStandIns();
    }

    /** Opens Home and waits until it has cached the stand-in's pollution data. */
    public static HomeActivity openHomeAndCache() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.waitFor(() -> PrefUtil.getPrefPollutionIndexData(activity) != null);
        return activity;
    }

    @Test
    public void cachesPollutionData() {
        openHomeAndCache();
        assertTrue(PrefUtil.getPrefPollutionIndexData(context).contains("\"city\":\"Delhi\""));
    }

    @Test
    public void failureShowsRetryThatFetchesAgain() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // new ServerSocket(0) picks a free port, and closing it leaves nothing listening there.
        // Pointing http.proxyPort at that port makes requests sent through the proxy fail, so Home
        // shows its error dialog.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        try {
            Robolectric.setupActivity(HomeActivity.class);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        Button retry = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Retry", retry.getText().toString());
        // The failed fetch must leave prefs empty; otherwise the final wait would pass even if
        // Retry did nothing.
        assertNull(PrefUtil.getPrefPollutionIndexData(context));
        retry.performClick();
        TestSupport.waitFor(() -> PrefUtil.getPrefPollutionIndexData(context) != null);
    }

    @Test
    public void tilesStartTheirScreens() {
        Activity activity = openHomeAndCache();
        // tiles and screens are parallel arrays, so clicking tiles[i] must start screens[i]. For
        // example, R.id.ll_tips at index 3 must start TipsActivity.
        int[] tiles = {R.id.ll_pollution_index, R.id.ll_uv_index, R.id.ll_profile, R.id.ll_tips, R.id.ll_risk};
        Class<?>[] screens = {PollutionIndexActivity.class, UVindexActivity.class, ProfileActivity.class,
                TipsActivity.class, RiskActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Share starts a chooser instead of a named screen, and the intent wrapped in its
        // EXTRA_INTENT carries ACTION_SEND.
        activity.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
