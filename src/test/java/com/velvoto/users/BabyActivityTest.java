/*
 * Robolectric tests of the category grid, BabyActivity, against a ContentServer rule that serves
 * each category as latest.json with a page count, plus json/n.json pages. open starts the screen
 * with only a cat_id and, if asked, the notification flag. With the flag the tests expect
 * newest-first loading, and without it random order. Each test idles the main looper until network
 * callbacks land, then checks the loaded list, the requested paths in order, the sort menu,
 * offline retry, back navigation, the promoted-app banner and image taps.
 */
package com.velvoto.users;

import static com.velvoto.ContentServer.idleUntil;
import static com.velvoto.ContentServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.velvoto.ContentServer;
import com.velvoto.R;
import com.velvoto.model.CategoryModel;
import com.velvoto.model.CouplesModel;
import com.velvoto.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BabyActivityTest {
    @Rule
    public ContentServer server = new ContentServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only cat_id matters here, so name and image are null and 0, as SplashActivity sets them for
     * a notification.
     */
    private BabyActivity open(int catId, boolean fromNotification) {
        Intent intent = new Intent(app, BabyActivity.class).putExtra("category", new CategoryModel(catId, null, 0));
        if (fromNotification) {
            intent.putExtra(Constants.FROM_NOTIFICATION, true);
        }
        return Robolectric.buildActivity(BabyActivity.class, intent).setup().get();
    }

    private static List<String> urls(BabyActivity activity) {
        List<String> urls = new ArrayList<>();
        // Reads the activity's loaded list directly, which works because the test is in the
        // activity's package.
        for (CouplesModel.Data data : activity.couplesModelArrayList) {
            urls.add(data.url);
        }
        return urls;
    }

    private static List<String> jsonPaths(List<String> paths) {
        // Drops image requests, whose timing varies, and keeps the JSON requests whose order is
        // asserted. It edits the list passed in, which is a copy from server.paths.
        paths.removeIf(path -> !path.endsWith(".json"));
        return paths;
    }

    /** Clicks, then lets the main looper run, as the bound listeners take one click a frame. */
    private static void click(BabyActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newestFirstLoadsEachShortPageInTurnAndShowsItsImages() throws Exception {
        // latest.json says 3 pages, so newest first asks for pages 3, 2 and 1 in turn and appends
        // each one, giving 3-0, 3-1, then 2-0 and so on.
        server.category("bride", 2, 2, 2);
        BabyActivity activity = open(1, true);

        assertEquals("Bride", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 6));
        assertEquals(List.of("bride/3-0.png", "bride/3-1.png", "bride/2-0.png", "bride/2-1.png", "bride/1-0.png",
                "bride/1-1.png"), urls(activity));
        assertEquals(List.of("/bride/latest.json", "/bride/json/3.json", "/bride/json/2.json", "/bride/json/1.json"),
                jsonPaths(server.paths()));
        // Images are fetched from BASE_URL plus each url, so the first cell's picture shows up as
        // the path /bride/3-0.png.
        assertTrue(idleUntil(() -> server.paths().contains("/bride/3-0.png")));
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        server.category("bride", 10, 10, 10);
        BabyActivity activity = open(1, true);
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 10));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits for layout, so that the grid can scroll down before the scroll is issued.
        assertTrue(idleUntil(() -> grid.canScrollVertically(1)));

        grid.scrollBy(0, 100000);
        // Rows that scrolled off are recycled.
        assertTrue(grid.getRecycledViewPool().getRecycledViewCount(0) > 0);

        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 20));
        // Page 3 fills positions 0 to 9, so the next page, page 2, starts at index 10.
        assertEquals("bride/2-0.png", activity.couplesModelArrayList.get(10).url);
    }

    @Test
    public void aPageThatFailsIsSkippedAndScrollingLoadsTheNext() throws Exception {
        server.category("bride", 10, 10, 10);
        server.remove("/bride/json/2.json");
        BabyActivity activity = open(1, true);
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 10));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> grid.canScrollVertically(1)));

        grid.scrollBy(0, 100000);
        // Page 2 answers 404; waiting until the spinner is gone means that failure has been
        // handled.
        assertTrue(idleUntil(() -> server.paths().contains("/bride/json/2.json")
                && activity.rlProgress.getVisibility() == View.GONE));
        // A small scroll up and then down again lets the end-of-list check fire a second time.
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 100000);

        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 20));
        // Page 2 was skipped, so page 1's images follow page 3's, starting at index 10.
        assertEquals("bride/1-0.png", activity.couplesModelArrayList.get(10).url);
    }

    @Test
    public void aFailedPageCountHidesTheSpinnerAndLeavesSortingOn() throws Exception {
        // Nothing was put on the server, so latest.json answers 404.
        BabyActivity activity = open(1, false);
        assertTrue(idleUntil(() -> server.paths().contains("/bride/latest.json")
                && activity.rlProgress.getVisibility() == View.GONE));
        assertTrue(activity.llSort.isEnabled());
    }

    @Test
    public void sortMenuReloadsTheGridInTheChosenOrder() throws Exception {
        server.category("bride", 2, 2, 2);
        BabyActivity activity = open(1, true);
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 6));
        View menu = activity.findViewById(R.id.ll_category);

        // ll_sort toggles the ll_category menu: this click shows it, and the click at the end of
        // the test hides it.
        click(activity, R.id.ll_sort);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Oldest first asks for pages 1 upward, so the same six images come back in page order:
        // 1-0 first, 3-1 last.
        click(activity, R.id.ll_oldest);
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 6));
        assertEquals(List.of("bride/1-0.png", "bride/1-1.png", "bride/2-0.png", "bride/2-1.png", "bride/3-0.png",
                "bride/3-1.png"), urls(activity));

        // ll_normal is newest first again, so page 3 leads.
        click(activity, R.id.ll_normal);
        assertTrue(idleUntil(() -> activity.couplesModelArrayList.size() == 6));
        assertEquals("bride/3-0.png", activity.couplesModelArrayList.get(0).url);

        // Random clears the grid, then loads pages not yet used in this pass.
        click(activity, R.id.ll_random);
        assertTrue(idleUntil(() -> !activity.couplesModelArrayList.isEmpty()));
        List<String> urls = urls(activity);
        // A set of the urls with the same size as the list proves that no image appears twice.
        assertEquals(new HashSet<>(urls).size(), urls.size());

        click(activity, R.id.ll_sort);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnline() throws Exception {
        server.category("bride", 2, 2);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, BaseActivity.isOnline is false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BabyActivity activity = open(1, false);
        View retry = activity.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());

        // A retry while still offline only shows the check-internet toast.
        activity.findViewById(R.id.tv_retry).performClick();
        assertEquals(app.getString(R.string.plz_chk_internet), ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network makes isOnline true, so the next retry hides the panel and
        // starts loading.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.tv_retry).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(idleUntil(() -> !activity.couplesModelArrayList.isEmpty()));
    }

    @Test
    public void backClosesTheGridOrGoesHomeWhenOpenedFromANotification() {
        BabyActivity fromHome = open(1, false);
        fromHome.findViewById(R.id.ll_back).performClick();
        assertTrue(fromHome.isFinishing());
        // Opened from home, back only finishes the screen and starts nothing.
        assertNull(shadowOf(fromHome).getNextStartedActivity());

        BabyActivity fromNotification = open(1, true);
        // Opened from a notification, back must start HomeActivity as well as finish.
        fromNotification.onBackPressed();
        assertTrue(fromNotification.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerOffersTheFirstAppNotInstalledAndOpensItsStorePage() throws Exception {
        // The first entry names this app's own package, which is installed, so the banner passes
        // over it; the second is not installed and is the one shown.
        server.put("/advertise.json", "{\"status\":1,\"data\":["
                + "{\"packagename\":\"com.velvoto\",\"url\":\"\",\"name\":\"Installed\",\"description\":\"\"},"
                + "{\"packagename\":\"com.example.poses\",\"url\":\"" + Constants.BASE_URL + "icon.png\","
                + "\"name\":\"Poses\",\"description\":\"More poses\"}]}");
        // The splash screen saves the list that the banner reads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the splash has stored the list and moved on, so the grid's banner can read
        // it.
        assertNotNull(nextStarted());
        BabyActivity activity = open(1, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_couple_ad).getVisibility());
        assertEquals("Poses", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        assertEquals("More poses", ((TextView) activity.findViewById(R.id.app_desc)).getText().toString());

        // With checks on, starting an intent that no activity resolves throws, so the store link
        // fails and the screen shows its toast instead.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.app_install);
        assertEquals("unable to find this app on playstore", ShadowToast.getTextOfLatestToast());

        // With checks off, the market intent is recorded, and its data is the store URI for the
        // package.
        shadowOf(app).checkActivities(false);
        click(activity, R.id.app_install);
        assertEquals("market://details?id=com.example.poses",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void noBannerWithoutSavedApps() {
        BabyActivity activity = open(1, false);
        // No list was saved, so getAdData gives null and the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_couple_ad).getVisibility());
    }

    @Test
    public void tappingAnImageOpensItsDetail() throws Exception {
        // One page, opened in the random order that a tap on a category starts with.
        server.category("bride", 3);
        BabyActivity activity = open(1, false);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits until the cell at position 1 has asked for its image, which means that cell is
        // bound.
        assertTrue(idleUntil(() -> server.paths().contains("/bride/1-1.png")));

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));

        // Counts the requests for that image before the detail opens, so a new request proves that
        // DetailActivity loads the same url.
        int before = Collections.frequency(server.paths(), "/bride/1-1.png");
        Robolectric.buildActivity(DetailActivity.class, detail).setup();
        assertTrue(idleUntil(() -> Collections.frequency(server.paths(), "/bride/1-1.png") > before));
    }

    @Test
    public void loadAdLoadsTheBanner() {
        BabyActivity activity = open(1, false);
        // Called directly; afterwards the AdView must be in the middle of a request.
        activity.loadAd();
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void latestWithoutStatusOneRequestsNoPage() throws Exception {
        // Status 0 means the count is not used, even though data says 3 and page 3 exists.
        server.put("/bride/latest.json", "{\"status\":0,\"data\":\"3\"}");
        server.put("/bride/json/3.json", "{\"status\":1,\"data\":[]}");
        BabyActivity activity = open(1, true);
        assertTrue(idleUntil(() -> server.paths().contains("/bride/latest.json")));
        assertTrue(idleUntil(() -> activity.rlProgress.getVisibility() == View.GONE));
        // latest.json must be the only request: no page and no image.
        assertEquals(List.of("/bride/latest.json"), server.paths());
    }

    @Test
    public void eachCategoryIdHasItsPathAndTitle() {
        BabyActivity activity = open(0, false);
        String[] paths = {Constants.PRE_WEDDING, Constants.BRIDE, Constants.BABY_SHOWER, Constants.BABY, Constants.FAMILY};
        int[] titles = {R.string.prewedding, R.string.bride, R.string.baby_shower, R.string.baby, R.string.family_photo};
        for (int i = 0; i < 5; i++) {
            assertEquals(paths[i], activity.getCatName(i));
            assertEquals(app.getString(titles[i]), activity.getHeaderName(i));
        }
        // Ids outside 0 to 4 give null for both the path and the title.
        assertNull(activity.getCatName(5));
        assertNull(activity.getHeaderName(-1));
    }
}
