/*
 * Robolectric tests that drive SettingActivity and the screens it leads to. The first test turns
 * the wifi-only box off, checks the saved preference, then runs a video link through
 * SearchActivity against the test's mock routes until the download completes. The second test
 * picks a new download limit in SettingMaxActivity and checks that the settings label changes once
 * the activity resumes. The third test checks the right-to-left layout and the back arrow.
 * `routes`, `host`, `serveVideo` and `awaitDownload` are inherited from AppTestCase.
 */
package com.sytavik.downloader.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytavik.downloader.AppTestCase;
import com.sytavik.downloader.R;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.utils.SharedPreferencesUtils;
import com.sytavik.downloader.utils.SpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void turningWifiOnlyOffLetsADownloadRunOnMobileData() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox wifiOnly = (CheckBox) settings.findViewById(R.id.wifi_status);
        // The box must already be checked before any click.
        assertTrue(wifiOnly.isChecked());
        assertEquals("1.2", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());

        wifiOnly.performClick();
        // The default of 0 passed here means a missing key fails the test; the click must store 1.
        assertEquals(1, SpHelper.getInstance(settings).getInt("wifiStatus", 0));

        // Both flags are saved before SearchActivity is built below.
        SharedPreferencesUtils.saveBoolean("is_granted", true);
        SharedPreferencesUtils.saveBoolean("hide", true);
        // The body mimics a video page whose script carries the file URL under
        // hd_src_no_ratelimit, pointing back at the mock host's /files/5.mp4.
        routes.put("/www.facebook.com/v/5", new MockResponse().setBody(
                "<script>v={hd_src_no_ratelimit:\"" + host + "/files/5.mp4\",aspect_ratio:1}</script>"));
        serveVideo("/files/5.mp4");
        Intent search = new Intent(settings, SearchActivity.class).putExtra("content", host + "/www.facebook.com/v/5");
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        // Takes the latest dialog shown while SearchActivity was set up; if none was shown, this
        // line fails with a null dereference.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Passes only once the download for that URL reaches STATUS_COMPLETED, which the wifi-only
        // change above must not block.
        awaitDownload(host + "/files/5.mp4", DownloadInfo.STATUS_COMPLETED);
    }

    @Test
    public void choosingTwoAtOnceShowsInTheSettings() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // A fresh install shows a limit of 1.
        assertEquals("1", ((TextView) settings.findViewById(R.id.max_download_num)).getText().toString());
        settings.findViewById(R.id.max_download_layout).performClick();

        // The click must have started an activity; its intent is used to build SettingMaxActivity.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingMaxActivity max = Robolectric.buildActivity(SettingMaxActivity.class, intent).setup().get();
        RadioGroup choices = (RadioGroup) max.findViewById(R.id.max_group);
        // The first choice is checked, matching the limit of 1.
        assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());
        choices.getChildAt(1).performClick();
        assertTrue(max.isFinishing());

        // The label is read only after pause and resume, so the test relies on the screen
        // refreshing the limit in onResume.
        controller.pause().resume();
        assertEquals("2", ((TextView) settings.findViewById(R.id.max_download_num)).getText().toString());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicTurnsTheArrowsAndBackArrowCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Under the Arabic qualifier the arrow must be rotated exactly 180 degrees; a delta of 0
        // allows no tolerance.
        assertEquals(180f, settings.findViewById(R.id.setting_next).getRotation(), 0f);
        settings.findViewById(R.id.title_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
