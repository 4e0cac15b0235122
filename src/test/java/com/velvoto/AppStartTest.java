/*
 * Robolectric tests of app start-up, with a ContentServer rule pointing Constants.BASE_URL at a
 * local mock server. They check the launcher and the services MyApplication sets up. They then
 * call the OneSignal notification-opened handler that MyApplication registered, reading it by
 * reflection, and follow the intent it starts through SplashActivity to the next screen. The
 * helpers return the intents recorded by the shadow application, so each step can be checked in
 * turn.
 */
package com.velvoto;

import static com.velvoto.ContentServer.idleUntil;
import static com.velvoto.ContentServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.velvoto.model.CategoryModel;
import com.velvoto.users.BabyActivity;
import com.velvoto.users.HomeActivity;
import com.velvoto.users.SplashActivity;
import com.velvoto.utils.Constants;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ContentServer server = new ContentServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a private static field of OneSignal; get(null) works because the field is static.
     */
    private static Object oneSignal(String field) throws Exception {
        Field declared = OneSignal.class.getDeclaredField(field);
        declared.setAccessible(true);
        return declared.get(null);
    }

    /** Opens a notification through the handler that MyApplication registered, and returns the intent it starts. */
    private Intent openNotification(JSONObject data) throws Exception {
        // The fake notification carries only the given data; its other getters keep their
        // defaults.
        OSNotification notification = new OSNotification() {
            @Override
            public JSONObject getAdditionalData() {
                return data;
            }
        };
        OneSignal.OSNotificationOpenedHandler handler = (OneSignal.OSNotificationOpenedHandler) oneSignal("notificationOpenedHandler");
        handler.notificationOpened(new OSNotificationOpenedResult(notification,
                new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        // The handler starts its activity from the application, so the shadow application holds
        // the intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the splash screen on intent and returns the screen it goes on to. */
    private Intent splash(Intent intent) throws Exception {
        // setup runs create, start and resume. The splash then waits for advertise.json, so
        // nextStarted idles the main looper until the callback opens the next screen.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent next = nextStarted();
        assertNotNull(next);
        return next;
    }

    @Test
    public void appStartsAtTheSplashWithItsServicesSetUp() throws Exception {
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(MobileAds.getInitializationStatus());
        assertTrue(oneSignal("notificationOpenedHandler") instanceof MyApplication.CustomNotificationOpenedHandler);
    }

    @Test
    public void notificationWithCategoryRestartsAtTheSplashAndOpensThatGrid() throws Exception {
        Intent intent = openNotification(new JSONObject().put(MyApplication.KEY_CATEGORY, "3"));
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // All three flags must be set; the mask ignores any other flags the handler adds.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, intent.getFlags() & flags);
        assertEquals("3", intent.getStringExtra(MyApplication.KEY_CATEGORY));

        Intent grid = splash(intent);
        assertEquals(BabyActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(3, ((CategoryModel) grid.getSerializableExtra("category")).cat_id);
        assertTrue(grid.getBooleanExtra(Constants.FROM_NOTIFICATION, false));
        Robolectric.buildActivity(BabyActivity.class, grid).setup();
        // Category 3 maps to the baby path, so setting up the grid alone must lead to a request
        // for its page count.
        assertTrue(idleUntil(() -> server.paths().contains("/baby/latest.json")));
    }

    @Test
    public void notificationWithoutCategoryOpensHomeEvenWhenTheFetchFails() throws Exception {
        // Empty data carries no category key, so the splash should fall back to the home screen.
        Intent intent = openNotification(new JSONObject());
        assertFalse(intent.hasExtra(MyApplication.KEY_CATEGORY));

        Intent home = splash(intent);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Nothing was put at /advertise.json, so the server answered 404 and the splash still went
        // on.
        assertTrue(server.paths().contains("/advertise.json"));
    }
}
