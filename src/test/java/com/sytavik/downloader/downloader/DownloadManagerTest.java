/*
 * Drives DownloadService.downloadManager directly. Each download carries a listener that appends
 * name:event strings to one shared list, marked when a call comes off the main thread. One test
 * checks that a 404 and a refused connection both end in STATUS_ERROR with callbacks only on the
 * main thread. The other checks that a second download waits for the first.
 */
package com.sytavik.downloader.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sytavik.downloader.AppTestCase;
import com.sytavik.downloader.downloader.callback.DownloadListener;
import com.sytavik.downloader.downloader.callback.DownloadManager;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.downloader.exception.DownloadException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadManagerTest extends AppTestCase {
    /**
     * Events from every listener in arrival order, so the order across downloads can be asserted.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts a download whose listener notes each call, with the thread it came on. */
    private DownloadInfo download(final String name, String url) {
        DownloadInfo info = new DownloadInfo.Builder().setUrl(url)
                .setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".mp4").getPath()).build();
        info.setDownloadListener(new DownloadListener() {
            private void note(String event) {
                // The suffix ends in main thread, which is what the check in the failure test
                // looks for.
                events.add(name + ":" + event + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }

            public void onStart() {
                note("start");
            }

            public void onWaited() {
                note("waited");
            }

            public void onPaused() {
                note("paused");
            }

            // Progress is not noted, so the list holds only state changes.
            public void onDownloading(long progress, long size) {
            }

            public void onRemoved() {
                note("removed");
            }

            public void onDownloadSuccess() {
                note("success");
            }

            public void onDownloadFailed(DownloadException e) {
                note("failed");
            }
        });
        DownloadService.downloadManager.download(info);
        return info;
    }

    @Test
    public void failedDownloadsEndInErrorAndTellTheListenerOnTheMainThread() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket yields a port nothing listens on, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // No route exists for this path, so the test server answers 404.
        download("missing", host + "/missing.mp4");
        download("down", "http://127.0.0.1:" + closedPort + "/video.mp4");

        idleUntil(() -> events.contains("missing:failed") && events.contains("down:failed"));
        assertEquals(DownloadInfo.STATUS_ERROR, DownloadService.downloadManager.getDownloadById((host + "/missing.mp4").hashCode()).getStatus());
        assertEquals(DownloadInfo.STATUS_ERROR, DownloadService.downloadManager.getDownloadById(("http://127.0.0.1:" + closedPort + "/video.mp4").hashCode()).getStatus());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.endsWith("main thread")));
    }

    @Test
    public void withOneAtOnceASecondDownloadWaitsForTheFirst() throws Exception {
        serveVideo("/files/a.mp4");
        // At 100,000 bytes per 100 ms, the 300,000-byte file takes about 300 ms, keeping a busy
        // while b is queued.
        routes.get("/files/a.mp4").throttleBody(100_000, 100, TimeUnit.MILLISECONDS);
        serveVideo("/files/b.mp4");
        download("a", host + "/files/a.mp4");
        DownloadInfo second = download("b", host + "/files/b.mp4");
        // Checked straight after queuing, with only one download allowed to run at a time.
        assertEquals(DownloadInfo.STATUS_WAIT, second.getStatus());

        idleUntil(() -> events.contains("b:success"));
        assertTrue(events.toString(), events.contains("b:waited"));
        // After a succeeds, b's only events must be its start and its success, in that order.
        assertEquals("[a:success, b:start, b:success]", events.subList(events.indexOf("a:success"), events.size()).toString());
    }
}
