package com.jallelia.oaknet.uvindex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.ILocationManager;
import android.location.provider.ForwardGeocodeRequest;
import android.location.provider.IGeocodeCallback;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.home.HomeActivity;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.PrefUtil;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class UVindexTest {
    // Each band: upper bound (exclusive), label, colour.
    private static final String[][] BANDS = {{"3", "Low", "#008808"}, {"6", "Moderate", "#F8FF00"},
            {"8", "High", "#FFA300"}, {"11", "Very High", "#FF0000"}, {"1e9", "Extreme", "#90007F"}};
    private UVindexActivity activity;

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        User user = new User();
        user.setEmail("uv@example.com");
        PrefUtil.storeUserDetail(RuntimeEnvironment.getApplication(), user);
        Robolectric.buildActivity(HomeActivity.class).setup();
        activity = Robolectric.buildActivity(UVindexActivity.class).setup().get();
    }

    /**
     * Only a dialog holding the UV view counts, so any other latest dialog gives null and waitFor
     * keeps waiting.
     */
    private static Dialog uvDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(R.id.txt_uv_index) != null ? d : null;
    }

    /**
     * The title is "city(label)", its background is the band colour, and the dialog is dismissed
     * afterwards.
     */
    private static void assertDialog(String city, String uv, int band) {
        Dialog d = uvDialog();
        assertEquals("UV Index: " + uv, ((TextView) d.findViewById(R.id.txt_uv_index)).getText().toString());
        TextView name = d.findViewById(R.id.txt_city_name);
        assertEquals(city + "(" + BANDS[band][1] + ")", name.getText().toString());
        assertEquals(Color.parseColor(BANDS[band][2]), ((ColorDrawable) name.getBackground()).getColor());
        d.dismiss();
    }

    @Test
    public void searchingMumbaiShowsItsUvIndexInItsBand() throws Exception {
        // The geocode provider that Geocoder reaches through the location service.
        Address mumbai = new Address(Locale.US);
        mumbai.setLatitude(19.076);
        mumbai.setLongitude(72.8777);
        // A dynamic proxy stands in for the location service binder. Only forwardGeocode answers;
        // it records the thread and replies with the Mumbai address or an empty list. Every other
        // method returns null.
        Class<?>[] api = {ILocationManager.class};
        // The lookup may go over the network, so it must not run on the main thread.
        boolean[] geocodedOnMain = {true};
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
                (ILocationManager) Proxy.newProxyInstance(api[0].getClassLoader(), api, (p, method, args) -> {
                    if (method.getName().equals("forwardGeocode")) {
                        geocodedOnMain[0] = Looper.getMainLooper().isCurrentThread();
                        // Only a name beginning with "Mumbai," is known, so the app must query the
                        // city name followed by a comma.
                        boolean known = ((ForwardGeocodeRequest) args[0]).getLocationName().startsWith("Mumbai,");
                        ((IGeocodeCallback) args[1]).onResults(known ? List.of(mumbai) : List.of());
                    }
                    return null;
                }));

        // The options menu may not exist yet, so the test waits for it before opening the search.
        TestSupport.waitFor(() -> shadowOf(activity).getOptionsMenu() != null);
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("mum", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_container).getVisibility());
        ListView list = activity.findViewById(R.id.lv_search);
        // "mum" must match exactly one city.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.waitFor(() -> uvDialog() != null);
        // A lookup on the main thread would leave the flag true and fail here.
        assertFalse(geocodedOnMain[0]);

        String uv = new JSONObject(new String(new URL("http://api.openweathermap.org/data/2.5/uvi?appid=t"
                + "&lat=19.076&lon=72.8777").openStream().readAllBytes(), UTF_8)).getString("value");
        // The band index rises while the value is at or above the bound. For example, 7.2 passes 3
        // and 6 and stops below 8, giving band 2, "High". The bound of 1e9 ends the loop at
        // "Extreme".
        int band = 0;
        while (Float.parseFloat(uv) >= Float.parseFloat(BANDS[band][0])) band++;
        assertDialog("Mumbai", uv, band);
    }

    @Test
    public void uvDialogShowsTheBandOfEachValueAtItsEdges() {
        // The fragment is the one hosted in layout_container.
        UVindexFragment fragment = (UVindexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // A value just below each bound stays in its band. The bound itself falls into the next
        // band, so "3" gives Moderate and "11" gives Extreme.
        String[] below = {"2.99", "5.99", "7.99", "10.99"};
        for (int band = 0; band < 4; band++) {
            fragment.showUvIndexUI("Pune", below[band]);
            assertDialog("Pune", below[band], band);
            fragment.showUvIndexUI("Pune", BANDS[band][0]);
            assertDialog("Pune", BANDS[band][0], band + 1);
        }
    }
}
