/*
 * Robolectric tests for the risk screen's three indicator lights, green, yellow and red. One light
 * turns solid for the UV band at the device location, and the others stay hollow. lights reads
 * back the drawable resource that each indicator's background was created from. The expected light
 * is derived from the UV value fetched for the same coordinates, with bounds at 3 and 6.
 */
package com.jallelia.oaknet.risk;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskTest {
    /**
     * HOLLOW and SOLID are indexed in the same order as the indicators: green, yellow, red.
     */
    private static final int[] HOLLOW = {R.drawable.circle_green_hollow, R.drawable.circle_yellow_hollow, R.drawable.circle_red_hollow};
    private static final int[] SOLID = {R.drawable.circle_green_solid, R.drawable.circle_yellow_solid, R.drawable.circle_red_solid};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startStandIns();
    }

    /**
     * The ids array is reused so that it ends up holding the background resource ids, in the order
     * green, yellow, red.
     */
    private static int[] lights(RiskActivity a) {
        int[] ids = {R.id.green_indicator, R.id.yellow_indicator, R.id.red_indicator};
        for (int i = 0; i < 3; i++) {
            ids[i] = shadowOf(a.findViewById(ids[i]).getBackground()).getCreatedFromResId();
        }
        return ids;
    }

    @Test
    public void lightsTheBandOfTheUvAtTheDeviceLocation() throws Exception {
        // Granting the permission and setting a last known GPS fix gives the activity a location
        // to query.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        var gps = shadowOf(app.getSystemService(LocationManager.class));
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.21);
        gps.setProviderEnabled(GPS_PROVIDER, true);
        gps.setLastKnownLocation(GPS_PROVIDER, here);

        RiskActivity activity = Robolectric.buildActivity(RiskActivity.class).setup().get();
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        String shown = ((TextView) activity.findViewById(R.id.txt_date)).getText().toString();
        // The date text must begin with today's date in dd.MM.yyyy form, followed by a newline.
        assertTrue(shown, shown.startsWith(today + "\n"));

        // The UV value is fetched for the same coordinates, so the expected light follows the
        // value actually served rather than a fixed number.
        double uv = new JSONObject(new String(new URL("http://api.openweathermap.org/data/2.5/uvi?appid=t"
                + "&lat=28.61&lon=77.21").openStream().readAllBytes(), UTF_8)).getDouble("value");
        // Worked values: 2.9 gives index 0 (green), 3.0 gives 1 (yellow), 6.0 gives 2 (red).
        int lit = uv < 3 ? 0 : uv < 6 ? 1 : 2;
        int[] expected = HOLLOW.clone();
        expected[lit] = SOLID[lit];
        // The screen's lookup is asynchronous, so the test polls until the lights match.
        TestSupport.waitFor(() -> Arrays.equals(expected, lights(activity)));
    }

    @Test
    public void lightsStayAsLaidOutWithoutPermissionOrLocation() {
        RiskActivity denied = Robolectric.buildActivity(RiskActivity.class).setup().get();
        // Without the permission, the activity must ask for ACCESS_FINE_LOCATION.
        assertTrue(Arrays.asList(shadowOf(denied).getLastRequestedPermission().requestedPermissions).contains(ACCESS_FINE_LOCATION));
        // Idling the main looper runs any posted work, so a light that changed late would still be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(HOLLOW, lights(denied));

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        RiskActivity noFix = Robolectric.buildActivity(RiskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the permission already granted, no request is made. With no last known fix, all
        // lights stay hollow.
        assertNull(shadowOf(noFix).getLastRequestedPermission());
        assertArrayEquals(HOLLOW, lights(noFix));
    }
}
