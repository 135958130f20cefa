/*
 * Starts MainActivity from the launcher intent with the test server answering /video/checkVersion.
 * It checks the home screen against each server answer: none, non-JSON, a 200 that stores the hide
 * flag, and a 201 that offers the market. Further tests cover a shortcut opening HtmlActivity, the
 * search box opening SearchActivity, and back asking before exit.
 */
package com.sytavik.downloader.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sytavik.downloader.AppTestCase;
import com.sytavik.downloader.R;
import com.sytavik.downloader.net.http.HttpUtils;
import com.sytavik.downloader.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;

public class MainActivityTest extends AppTestCase {

    /**
     * Uses the launcher intent, so the activity gets the same intent as when started from the home
     * screen.
     */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private void checkVersionAnswers(String json) {
        routes.put("/video/checkVersion", new MockResponse().setBody(json));
    }

    @Test
    public void launcherStartsHomeScreenEvenWithoutServerOrWithAnAnswerThatIsNotJson() throws Exception {
        MainActivity activity = launch();
        // No route is set, so the version check gets a 404; one recorded request shows it was
        // sent.
        idleUntil(() -> server.getRequestCount() == 1);

        // All six home controls must be shown despite the failed check.
        for (int id : new int[]{R.id.home_search_jarmp, R.id.home_youtube, R.id.home_facebook, R.id.home_ins, R.id.home_downloaded, R.id.home_setting}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertNull(ShadowDialog.getLatestDialog());

        checkVersionAnswers("<html>maintenance</html>");
        MainActivity again = launch();
        // Waits for both the second request and the end of its call, then idles so the failure
        // callback has run before asserting.
        idleUntil(() -> server.getRequestCount() == 2 && HttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.findViewById(R.id.home_search_jarmp).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void versionCheckSendsVersionCodeAndStoresHide() throws Exception {
        // Code 200 means the version is current; hide "Y" is stored as the boolean preference
        // hide, which the wait below polls.
        checkVersionAnswers("{\"code\":200,\"updata\":false,\"hide\":\"Y\",\"message\":\"ok\"}");
        launch();
        idleUntil(() -> SharedPreferencesUtils.getBoolean("hide"));

        okhttp3.HttpUrl sent = server.takeRequest().getRequestUrl();
        assertEquals("/video/checkVersion", sent.encodedPath());
        // The check sends the app's version code and os=and as query parameters.
        assertEquals("3", sent.queryParameter("version"));
        assertEquals("and", sent.queryParameter("os"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void outOfDateVersionOffersTheMarket() throws Exception {
        // Code 201 makes the app show the update dialog.
        checkVersionAnswers("{\"code\":201,\"updata\":false,\"hide\":\"N\",\"message\":\"new\"}");
        MainActivity activity = launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_content), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link names the app's package id, and the dialog closes after the tap.
        assertEquals("market://details?id=com.sytavik.downloader", market.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortcutOpensItsPageInTheBrowser() {
        MainActivity activity = launch();
        activity.findViewById(R.id.home_facebook).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        // HtmlActivity loads the page URL carried in the intent.
        assertEquals("https://www.facebook.com/", shadowOf((android.webkit.WebView) html.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    @Test
    public void searchBoxOpensSearchWithTextOnly() {
        MainActivity activity = launch();
        EditText search = (EditText) activity.findViewById(R.id.home_search_jarmp);

        // An empty box starts nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());

        search.setText("funny cat");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The typed text travels in the content extra.
        assertEquals("funny cat", intent.getStringExtra("content"));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = launch();
        // Back shows a confirmation instead of finishing at once.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_out_tag), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The negative button closes the dialog and keeps the activity running.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
