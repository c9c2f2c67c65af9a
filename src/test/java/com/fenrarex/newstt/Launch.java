/*
 * Drives the activity from the command line. main runs this class's single test under JUnit,
 * prints each failure's trace, and exits with 0 on success or 1 on failure. The test replays the
 * comma-separated view ids, or "back", taken from the taps system property, and after each step
 * prints the URL, the progress and the latest toast.
 */
package com.fenrarex.newstt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Launch.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		// Only create runs before the shadow is told to perform page-load callbacks; the other
		// lifecycle steps follow afterwards.
		ActivityController<FullscreenActivity> controller = Robolectric.buildActivity(FullscreenActivity.class).create();
		FullscreenActivity activity = controller.get();
		WebView web = activity.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		shadow.performSuccessfulPageLoadClientCallbacks();
		controller.start().postCreate(null).resume().visible();
		// Loads are pushed into the shadow's history by hand, starting with this one, so that back
		// has somewhere to return to.
		shadow.pushEntryToHistory(web.getUrl());
		report("start", activity, web);
		String taps = System.getProperty("taps", "");
		// Splitting an empty string would give one empty name, so an empty property means no steps
		// at all.
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			if (tap.equals("back")) {
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				// An unknown name gives id 0, so the view comes back null and the step is skipped
				// without a report.
				View view = activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
				if (view == null) {
					System.out.println("no such view: " + tap);
					continue;
				}
				String before = web.getUrl();
				view.performClick();
				// A URL is pushed only when it changed, so tapping the current page twice adds no
				// duplicate entry.
				if (!web.getUrl().equals(before))
					shadow.pushEntryToHistory(web.getUrl());
			}
			// Running the main looper's queued tasks first lets the toasts and progress settle
			// before they are printed.
			shadowOf(Looper.getMainLooper()).idle();
			report(tap, activity, web);
		}
	}

	static void report(String step, FullscreenActivity activity, WebView web) {
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		System.out.println(step + ": " + web.getUrl() + " progress=" + bar.getProgress() + " toast=" + ShadowToast.getTextOfLatestToast());
	}
}
