/*
 * Launches whatever activity the app's launcher intent names under Robolectric. It runs the main
 * looper while background HTTP calls finish. It then prints the visible app-identified views of
 * that activity and of any dialog left showing.
 */
package com.sytavik.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavik.downloader.net.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does what Android does when the app's icon is tapped, waits for the version check
 * and prints the home screen. It asserts nothing. Run: mvn -q test -Dtest=AppStart -Dserver.url=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Sends android.util.Log output to the console alongside the printed tree.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launched = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();

        long deadline = System.currentTimeMillis() + 10_000;
        // Sleeping lets OkHttp's worker threads progress, and idle runs what they post to the main
        // thread. The loop ends when no call is running or after ten seconds, whichever comes
        // first.
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (HttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < deadline);
        // Runs callbacks posted after the last call finished.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getSimpleName() + " (server " + HttpUtils.getServerUrl() + ")");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views whose id comes from the app's own resources, with top byte 0x7f, are printed.
        // Other views are passed through at the same indent, so their children still appear.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String line = indent + view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof TextView) {
                line += ": \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(line);
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
