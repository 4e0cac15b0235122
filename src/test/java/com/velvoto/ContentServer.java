package com.velvoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.velvoto.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The content server on localhost for a test: Constants.BASE_URL points at it, it answers the JSON that the test
 * put at each path and 404 elsewhere, and it keeps the paths that were asked for.
 */
public class ContentServer extends ExternalResource {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void before() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        Constants.BASE_URL = server.url("/").toString();
        // Robolectric installs no content provider of the manifest by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    public void put(String path, String body) {
        bodies.put(path, body);
    }

    public void remove(String path) {
        bodies.remove(path);
    }

    /** A category whose page n holds itemsPerPage[n - 1] images, named cat/n-i.png. */
    public void category(String cat, int... itemsPerPage) {
        put("/" + cat + "/latest.json", "{\"status\":1,\"data\":\"" + itemsPerPage.length + "\"}");
        for (int n = 1; n <= itemsPerPage.length; n++) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < itemsPerPage[n - 1]; i++) {
                items.append(i == 0 ? "" : ",").append("{\"url\":\"").append(cat).append('/').append(n).append('-')
                        .append(i).append(".png\",\"width\":100,\"height\":150}");
            }
            put("/" + cat + "/json/" + n + ".json", "{\"status\":1,\"data\":[" + items + "]}");
        }
    }

    /** The paths asked for so far, in order. */
    public List<String> paths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    /** Runs the main looper until done holds, for five seconds at most, and returns done's last answer. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean answer = done.getAsBoolean();
        for (int i = 0; i < 500 && !answer; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            answer = done.getAsBoolean();
        }
        return answer;
    }

    /** Runs the main looper until an activity is started, and returns its intent, or null after five seconds. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
