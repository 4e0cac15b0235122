/*
 * Checks that the home screen lists five named categories, each with a loaded 64-pixel-wide
 * picture, and that tapping the second one opens the grid titled "Bride". The grid then fetches
 * that category's feed from the test's content server.
 */
package com.velvoto.users;

import static com.velvoto.ContentServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.ContentServer;
import com.velvoto.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 1000dp-tall screen makes room for every category row, since RecyclerView only creates child
 * views for rows that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeActivityTest {
    @Rule
    public ContentServer server = new ContentServer();

    @Test
    public void listsTheFiveCategoriesAndOpensTheTappedOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The activity's content view must have the category RecyclerView as its first child, or
        // this cast fails.
        RecyclerView categories = (RecyclerView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        String[] names = {"Pre Wedding", "Bride", "Baby Shower", "Baby", "Family Photo"};
        assertEquals(5, categories.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) categories.getChildAt(i).findViewById(R.id.tv_cat)).getText().toString());
            ImageView picture = categories.getChildAt(i).findViewById(R.id.iv_profile);
            // The cast fails unless the picture has loaded into a bitmap drawable.
            assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        }

        // Row 1 is "Bride" in the names list above.
        categories.getChildAt(1).findViewById(R.id.fl_cat).performClick();
        // This intent is the one HomeActivity started on the tap. It is null if the tap started
        // nothing.
        Intent intent = shadowOf(home).getNextStartedActivity();
        BabyActivity grid = Robolectric.buildActivity(BabyActivity.class, intent).setup().get();
        assertEquals("Bride", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        // Passes once the server has recorded a request for the Bride feed.
        assertTrue(idleUntil(() -> server.paths().contains("/bride/latest.json")));
    }
}
