/*
 * Opens SearchActivity with text in the content extra and checks how each kind of input is
 * handled. Plain text searches the server and lists results unless the hide preference is set. A
 * YouTube link is refused, and Facebook or Instagram links are fetched as pages whose embedded
 * video URL is downloaded. Links point at the test server with the site in the path, so page
 * fetches, API calls and file downloads all land on routes defined here. Setting is_granted skips
 * the storage permission prompt.
 */
package com.sytavik.downloader.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavik.downloader.AppTestCase;
import com.sytavik.downloader.R;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;
import com.sytavik.downloader.main.db.DBController;
import com.sytavik.downloader.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class SearchActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    private SearchActivity open(String text) {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("content", text);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static ViewGroup rows(SearchActivity activity) {
        return (ViewGroup) ((RecyclerView) activity.findViewById(R.id.searchRecycleView)).getChildAt(0);
    }

    private void serveSearch(String... ids) {
        // Builds the JSON the search route returns, with a comma only between items:
        // serveSearch("cat01") gives {"list":[{"title":"Video cat01",...}]}, including the YouTube
        // watch URL and a host image URL.
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"Video ").append(id)
                    .append("\",\"youtubeUrl\":\"https://www.youtube.com/watch?v=").append(id)
                    .append("\",\"downloadimg\":\"").append(host).append("/images/").append(id).append(".png\"}");
        }
        routes.put("/video/yt/search", new MockResponse().setBody("{\"list\":[" + list + "]}"));
    }

    private static void confirm(SearchActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every download is confirmed in the same dialog, checked by its download_tag message
        // before the positive button is pressed.
        assertEquals(activity.getString(R.string.download_tag), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    private static void assertDownloaded(String url, byte[] served, String name) throws Exception {
        DownloadInfo info = awaitDownload(url, DownloadInfo.STATUS_COMPLETED);
        // Files are saved under a directory whose path contains /Downlod Master/.
        assertTrue(info.getPath().contains("/Downlod Master/"));
        // The file must hold exactly the served bytes.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(info.getPath())));
        List<MyBusinessInfLocal> records = DBController.getInstance(RuntimeEnvironment.getApplication()).findAllDownloadInfo();
        // There must be exactly one record, carrying the file URL and the given name, which the
        // link tests pass as null.
        assertEquals(1, records.size());
        assertEquals(url, records.get(0).getUrl());
        assertEquals(name, records.get(0).getName());
    }

    @Test
    public void searchAsksForStorageThenListsServerResults() throws Exception {
        serveSearch("cat01", "dog02");
        SearchActivity activity = open("funny cat");
        // Without is_granted, the activity first asks for storage permission and sends nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, server.getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replays the permission answer the system would deliver, after granting it in the shadow
        // application.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> rows(activity).getChildCount() == 2);

        RecordedRequest search = server.takeRequest();
        assertEquals("POST", search.getMethod());
        // The search is a form POST with the text URL-encoded, the space as %20.
        assertEquals("key=funny%20cat", search.getBody().readUtf8());
        assertEquals("Video dog02", ((TextView) rows(activity).getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        // The loading overlay is hidden once results arrive.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
    }

    @Test
    public void tappedResultDownloadsTheServersFileWithItsRecord() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        onWifi();
        serveSearch("cat01");
        // The video route turns the chosen result into the file URL that is then downloaded.
        routes.put("/video/yt/video", new MockResponse().setBody("{\"downLoadUrl\":\"" + host + "/files/cat01.mp4\"}"));
        byte[] video = serveVideo("/files/cat01.mp4");
        SearchActivity activity = open("cat");
        idleUntil(() -> rows(activity).getChildCount() == 1);

        rows(activity).getChildAt(0).performClick();
        confirm(activity);

        assertDownloaded(host + "/files/cat01.mp4", video, "Video cat01");
        // After confirming, the app opens the download list and shows the queued toast.
        assertEquals(DownloadListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.downloadqueue)));
    }

    @Test
    public void wifiOnlyStopsADownloadOffWifi() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        serveSearch("cat01");
        SearchActivity activity = open("cat");
        idleUntil(() -> rows(activity).getChildCount() == 1);

        rows(activity).getChildAt(0).performClick();
        confirm(activity);

        // No Wi-Fi was set, so confirming shows the Wi-Fi setting toast instead of downloading.
        assertEquals(activity.getString(R.string.setting_wifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeLinkIsRefused() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        // Mixed case in the host must still be recognised as YouTube, and the refusal sends no
        // request.
        SearchActivity activity = open("https://www.YouTube.com/watch?v=cat01");

        assertEquals(activity.getString(R.string.not_suport), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void facebookLinkDownloadsTheVideoOfItsPage() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        SharedPreferencesUtils.saveBoolean("hide", true);
        onWifi();
        // The route uses the www host while the link uses m., so the app must fetch the www form
        // of the page. The page embeds the file URL as hd_src_no_ratelimit.
        routes.put("/www.facebook.com/someone/videos/7", new MockResponse().setBody(
                "<html><body><script>v={hd_src_no_ratelimit:\"" + host + "/files/7.mp4\",aspect_ratio:1.7}</script></body></html>"));
        byte[] video = serveVideo("/files/7.mp4");
        SearchActivity activity = open(host + "/m.facebook.com/someone/videos/7");

        confirm(activity);

        // A record made from a link has a null name.
        assertDownloaded(host + "/files/7.mp4", video, null);
    }

    @Test
    public void facebookLinkStopsWhenStorageIsDeniedOrTheDownloadIsCancelledOrOffWifi() {
        SharedPreferencesUtils.saveBoolean("hide", true);
        SearchActivity denied = open(host + "/www.facebook.com/someone/videos/7");
        ShadowActivity.PermissionsRequest asked = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Denial asks nothing further: the last request is still the first one.
        assertSame(asked, shadowOf(denied).getLastRequestedPermission());

        SharedPreferencesUtils.saveBoolean("is_granted", true);
        SearchActivity cancelled = open(host + "/www.facebook.com/someone/videos/7");
        // Cancelling the confirm dialog hides the loading overlay.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals(View.GONE, cancelled.findViewById(R.id.rl_loading).getVisibility());

        SearchActivity offWifi = open(host + "/www.facebook.com/someone/videos/7");
        confirm(offWifi);
        assertEquals(offWifi.getString(R.string.setting_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offWifi.findViewById(R.id.rl_loading).getVisibility());
        // None of the three cases reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void instagramLinkDownloadsTheVideoOfItsPage() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        SharedPreferencesUtils.saveBoolean("hide", true);
        routes.put("/www.instagram.com/p/9", new MockResponse().setBody("<html><head>"
                + "<meta property=\"og:video:secure_url\" content=\"" + host + "/files/9.mp4\"></head></html>"));
        byte[] video = serveVideo("/files/9.mp4");

        // No dialog is confirmed and no Wi-Fi is set, yet the download must complete.
        open(host + "/www.instagr.am/p/9");

        assertDownloaded(host + "/files/9.mp4", video, null);
    }

    @Test
    public void otherTextWithHideOnFindsNothing() throws Exception {
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        SharedPreferencesUtils.saveBoolean("hide", true);
        SearchActivity activity = open("funny cat");

        // With hide on, plain text shows nothing found, hides the list and sends no request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nothingFound).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.searchRecycleView).getVisibility());
        assertEquals(0, server.getRequestCount());
    }
}
