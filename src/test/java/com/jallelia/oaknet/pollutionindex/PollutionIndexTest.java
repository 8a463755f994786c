/*
 * Robolectric tests for the pollution screen's city search and the result dialog. The first test
 * opens the home screen and its cache before the search. The second starts with nothing stored and
 * waits for the fetched cities to fill the list. Both then run searchDelhi. It finds the toolbar
 * by walking the view tree, types "del" into the search action, expects exactly one match and
 * clicks it. It then checks the dialog's title, colour and first reading row.
 */
package com.jallelia.oaknet.pollutionindex;

import static org.junit.Assert.assertEquals;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.TestSupport;
import com.jallelia.oaknet.home.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PollutionIndexTest {

    /**
     * Depth-first search that returns the view itself if it has the wanted type, or else the first
     * match among its descendants in child order. It gives null when nothing matches. A view that
     * is not a ViewGroup ends the loop at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchedCityShowsItsReadingsInItsBand() {
        HomeTest.storeUserAndStartStandIns();
        HomeTest.openHomeAndCache();
        searchDelhi(Robolectric.setupActivity(PollutionIndexActivity.class));
    }

    @Test
    public void withNothingStoredFetchedDataFillsTheSearch() {
        HomeTest.storeUserAndStartStandIns();
        PollutionIndexActivity activity = Robolectric.setupActivity(PollutionIndexActivity.class);
        ListView list = activity.findViewById(R.id.lv_search);
        // The list fills only after the data is fetched, so searching earlier would find no match.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        searchDelhi(activity);
    }

    private static void searchDelhi(PollutionIndexActivity activity) {
        // The toolbar is found by type, not by id; if find gives null, this line throws.
        MenuItem item = find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("del", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_container).getVisibility());
        ListView list = activity.findViewById(R.id.lv_search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Delhi", list.getAdapter().getItem(0));
        // The click uses a freshly built row view for position 0 with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.txt_city_name);
        // "Hazardous" with colour #8D0000 is the band that UtilityTest expects for a worst reading
        // above 300, and the PM2.5 maximum of 412 checked below falls there.
        assertEquals("Delhi(Hazardous)", title.getText().toString());
        assertEquals(Color.parseColor("#8D0000"), ((ColorDrawable) title.getBackground()).getColor());
        ListView readings = dialog.findViewById(R.id.lv_pollution);
        View row = readings.getAdapter().getView(0, null, readings);
        assertEquals("PM2.5", ((TextView) row.findViewById(R.id.txt_pollutant)).getText().toString());
        assertEquals("412", ((TextView) row.findViewById(R.id.txt_pollutant_max)).getText().toString());
    }
}
