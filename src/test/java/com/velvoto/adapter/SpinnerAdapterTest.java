/*
 * Checks the rows of SpinnerAdapter. Given no view to reuse, getView inflates a row with a
 * tv_sortby label. Handed an existing row, it must return that same view with the label rebound,
 * as convertView recycling expects.
 */
package com.velvoto.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvoto.R;
import com.velvoto.model.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdapterTest {

    @Test
    public void eachRowShowsItsSortLabelAndRowsAreReused() {
        Application app = RuntimeEnvironment.getApplication();
        SpinnerAdapter adapter = new SpinnerAdapter(app, new ArrayList<>(List.of(new SpinnerModel("Newest First"),
                new SpinnerModel("Oldest First"))));
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        assertEquals("Newest First", ((TextView) row.findViewById(R.id.tv_sortby)).getText().toString());

        // Passing row as convertView for position 1 must give back the same object with the new
        // text, not a newly inflated row.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Oldest First", ((TextView) row.findViewById(R.id.tv_sortby)).getText().toString());
        assertEquals(2, adapter.getCount());
    }
}
