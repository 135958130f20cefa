/*
 * Drives DownloadListActivity against records stored through DBController and downloads started on
 * the shared download manager, reading row text from the laid-out list. The tests cover live
 * status and progress in rows and playing a finished file through VideoActivity. They also cover
 * deleting a record by long press, the empty state with the back arrow, and a completed download
 * surviving a new manager instance.
 */
package com.sytavik.downloader.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytavik.downloader.AppTestCase;
import com.sytavik.downloader.R;
import com.sytavik.downloader.downloader.DownloadManagerImpl;
import com.sytavik.downloader.downloader.DownloadService;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;
import com.sytavik.downloader.main.db.DBController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DownloadListActivityTest extends AppTestCase {

    private String record(String name, String url) throws Exception {
        // The record's id is the URL's hashCode, matching the key the adapter uses to find the
        // download.
        DBController.getInstance(RuntimeEnvironment.getApplication())
                .createOrUpdateMyDownloadInfo(new MyBusinessInfLocal(url.hashCode(), name, null, url));
        return url;
    }

    private static String download(String url) {
        // Files are named by the URL's hashCode, so each URL gets its own file.
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), url.hashCode() + ".mp4").getPath();
        DownloadService.downloadManager.download(new DownloadInfo.Builder().setUrl(url).setPath(path).build());
        return path;
    }

    private static DownloadListActivity open() {
        // setup runs create, start and resume, so the list is bound before the test reads it.
        return Robolectric.buildActivity(DownloadListActivity.class).setup().get();
    }

    private static ViewGroup rows(DownloadListActivity activity) {
        return (ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(0);
    }

    private static View row(DownloadListActivity activity, String name) {
        for (int i = 0; i < rows(activity).getChildCount(); i++) {
            // Rows are found by their name text, so names within one test must differ; a missing
            // name throws AssertionError.
            if (text(rows(activity).getChildAt(i), R.id.item_name).equals(name)) {
                return rows(activity).getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsStateLiveAndTapPlaysTheFinishedDownload() throws Exception {
        serveVideo("/files/done.mp4");
        // Throttled so the download is still running when the activity opens, and its row can only
        // reach Completed through listener updates.
        routes.get("/files/done.mp4").throttleBody(100_000, 100, TimeUnit.MILLISECONDS);
        String done = record("Done video", host + "/files/done.mp4");
        String failed = record("Failed video", host + "/files/gone.mp4");
        String path = download(done);
        download(failed);
        DownloadListActivity activity = open();

        // Waits on the failing download, which has no route and so ends with a 404, then runs the
        // posted row updates.
        awaitDownload(failed, DownloadInfo.STATUS_ERROR);
        View doneRow = row(activity, "Done video");
        assertEquals("Completed", text(doneRow, R.id.item_status));
        // 300,000 bytes divided by 1024 is 292.97K, shown as done/total.
        assertEquals("292.97K/292.97K", text(doneRow, R.id.item_progress));
        assertEquals("Failed", text(row(activity, "Failed video"), R.id.item_status));

        row(activity, "Failed video").performClick();
        // A row whose download failed starts nothing when tapped.
        assertNull(shadowOf(activity).getNextStartedActivity());
        doneRow.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The play intent carries the local file path, not the remote URL.
        assertEquals(path, play.getStringExtra("videoUrl"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        assertEquals(path, shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void longPressDeletesTheRecordOnConfirm() throws Exception {
        record("First", host + "/files/1.mp4");
        record("Second", host + "/files/2.mp4");
        DownloadListActivity activity = open();

        // A long press asks for confirmation; the positive button removes both the row and the
        // database record.
        row(activity, "First").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.SureOrCannel), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();

        assertEquals(1, rows(activity).getChildCount());
        row(activity, "Second");
        assertEquals(1, DBController.getInstance(activity).findAllDownloadInfo().size());
    }

    @Test
    public void emptyListSaysSoAndBackArrowCloses() {
        DownloadListActivity activity = open();

        // With no records, the no-data text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nodata).getVisibility());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedDownloadStillPlaysAfterRestart() throws Exception {
        serveVideo("/files/kept.mp4");
        String path = download(record("Kept", host + "/files/kept.mp4"));
        awaitDownload(host + "/files/kept.mp4", DownloadInfo.STATUS_COMPLETED);

        // A new DownloadManagerImpl replaces the one that ran the download. Completed and the file
        // path must therefore come from what the new manager loads, not from the old one's memory.
        DownloadService.downloadManager = new DownloadManagerImpl(RuntimeEnvironment.getApplication());
        DownloadListActivity activity = open();
        assertEquals("Completed", text(rows(activity).getChildAt(0), R.id.item_status));
        rows(activity).getChildAt(0).performClick();
        assertEquals(path, shadowOf(activity).getNextStartedActivity().getStringExtra("videoUrl"));
    }
}
