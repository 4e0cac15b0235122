/*
 * Walks the app screen by screen. It builds the launcher activity, then builds each following
 * screen from the intent that the one before it started, taken from nextStarted(). Along the way
 * it prints the home category names and, if asked, the chosen category's images.
 */
package com.velvoto.users;

import static com.velvoto.ContentServer.idleUntil;
import static com.velvoto.ContentServer.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.velvoto.R;
import com.velvoto.model.CouplesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric from its manifest's launcher activity, against the content server that
 * -Dbase.url names, and prints what its screens show: the home screen's categories, then, for -Dcategory=N, that
 * category's title and image urls once its pages have loaded. start.sh runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers Picasso's provider before any activity is built, because Picasso takes its
        // context from it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class comes from the manifest intent. asSubclass throws if that class is
        // not an Activity.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup().get();
        RecyclerView categories = (RecyclerView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Home:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  " + i + " " + ((TextView) categories.getChildAt(i).findViewById(R.id.tv_cat)).getText());
        }

        // An absent or empty property stops the run after the home list is printed.
        String category = System.getProperty("category", "");
        if (category.isEmpty()) {
            return;
        }
        // A value that is not a number throws NumberFormatException. An index past the last row
        // makes getChildAt return null, so the click fails.
        categories.getChildAt(Integer.parseInt(category)).findViewById(R.id.fl_cat).performClick();
        BabyActivity grid = Robolectric.buildActivity(BabyActivity.class, nextStarted()).setup().get();
        // Waits only until the first image entry arrives.
        idleUntil(() -> !grid.couplesModelArrayList.isEmpty());
        // Fifty rounds of idling with 20 ms pauses, about one second, let later page loads land
        // before the list is printed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println(((TextView) grid.findViewById(R.id.tv_title)).getText() + ":");
        for (CouplesModel.Data image : grid.couplesModelArrayList) {
            System.out.println("  " + image.url);
        }
    }
}
