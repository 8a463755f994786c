/*
 * Checks that the tips screen is titled "Tips" and lists every string of the health_tips array,
 * with the first row showing the first tip.
 */
package com.jallelia.oaknet.tips;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.jallelia.oaknet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void showsTheTips() {
        TipsActivity activity = Robolectric.setupActivity(TipsActivity.class);
        String[] tips = activity.getResources().getStringArray(R.array.health_tips);
        ListView list = activity.findViewById(R.id.lv_tips);
        assertEquals("Tips", activity.getTitle().toString());
        assertEquals(tips.length, list.getAdapter().getCount());
        // The cast holds only if each row is a plain TextView.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals(tips[0], first.getText().toString());
    }
}
