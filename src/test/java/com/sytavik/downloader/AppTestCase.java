/*
 * Base for the Robolectric tests. Before each test, a MockWebServer on a free local port starts
 * answering from the routes map, and its address goes into the server.url system property.
 * FreshApplication resets the app's static singletons so that no state carries from one test into
 * the next. Helpers serve fixed video bytes, switch the shadow network to Wi-Fi, and pump the main
 * looper while background threads work.
 */
package com.sytavik.downloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytavik.downloader.application.BmanageApplication;
import com.sytavik.downloader.downloader.DownloadService;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.main.db.DBController;
import com.sytavik.downloader.net.cache.NetWorkCache;
import com.sytavik.downloader.net.http.HttpUtils;
import com.sytavik.downloader.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs each test on a fresh app with a server on 127.0.0.1 that answers by path (404 for others).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestCase.FreshApplication.class)
public abstract class AppTestCase {
    protected final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the server's dispatcher reads it on its own threads while tests add
     * routes.
     */
    protected final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    protected String host;

    /** The app's statics outlive Robolectric's application between tests: start them anew. */
    public static class FreshApplication extends BmanageApplication {
        @Override
        public void onCreate() {
            mContext = this;
            // The fields are reached by reflection, so a renamed field fails every test at
            // application start with IllegalStateException.
            try {
                set(SharedPreferencesUtils.class, "sharedPreferences", getSharedPreferences("config", Context.MODE_PRIVATE));
                set(DBController.class, "instance", null);
                set(NetWorkCache.class, "mInstance", null);
                set(HttpUtils.class, "okHttpClient", null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Cleared so a manager and its downloads from an earlier test are not reused.
            DownloadService.downloadManager = null;
            // The image loader is a process-wide singleton. It is destroyed when already
            // initialised, so the next initialisation starts from scratch.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().destroy();
            }
            super.onCreate();
        }

        /**
         * Works only on static fields, since the object passed to Field.set is null.
         */
        private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        }
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches on the encoded path only, so a query string is ignored:
                // /video/checkVersion?version=3 finds the /video/checkVersion route.
                MockResponse response = routes.get(request.getRequestUrl().encodedPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port; host then holds the full base URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        host = "http://127.0.0.1:" + server.getPort();
        System.setProperty("server.url", host);
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so a later run does not point at this stopped server.
        System.clearProperty("server.url");
        server.shutdown();
    }

    /** Serves some bytes at the path, as a video file, and returns them. */
    protected byte[] serveVideo(String path) {
        // 300,000 bytes seeded by the path's hash, so one path always gets the same content and
        // tests can compare the saved file byte for byte.
        byte[] bytes = new byte[300_000];
        new Random(path.hashCode()).nextBytes(bytes);
        routes.put(path, new MockResponse().setBody(new Buffer().write(bytes)));
        return bytes;
    }

    /** Waits for the download manager to end the download of the url, and returns it. */
    protected static DownloadInfo awaitDownload(String url, int status) throws InterruptedException {
        // Downloads are looked up by the URL's hashCode, the same key the app uses.
        idleUntil(() -> {
            DownloadInfo info = DownloadService.downloadManager.getDownloadById(url.hashCode());
            return info != null && info.getStatus() == status;
        });
        Thread.sleep(100); // the listener is told just after the status is set
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again after the looper has run the listener's callbacks.
        return DownloadService.downloadManager.getDownloadById(url.hashCode());
    }

    protected static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi; tests that skip this run with whatever
        // network Robolectric reports by default.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs what other threads post to the main thread until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check so that work already posted by other threads is seen. The
            // sleep then gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
