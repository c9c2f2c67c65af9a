/*
 * Tests that the fullscreen news activity starts with no title bar, JavaScript on and caching off,
 * loads the welcome page, and sends each menu button to its own URL. A fresh activity is built
 * before each test, and its web view's shadow stands in for the browser. Through the shadow's
 * recorded clients, the tests also feed in progress changes, load errors and key presses, then
 * check the progress bar, toasts, the error page and the history.
 */
package com.fenrarex.newstt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

	/**
	 * The error page is expected to be this fixed text with the escaped error description appended
	 * to it.
	 */
	static final String ERROR = "An error seemed to have occurred. It could just be that you got disconnected from the internet. If it isn't, please contact support@newsapp.example with the following error message (THANKS):";

	FullscreenActivity activity;
	WebView web;
	ShadowWebView shadow;

	@Before
	public void setUp() {
		// setup() runs the full lifecycle through to visible, so the start-up load has already
		// happened before each test.
		activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		web = activity.findViewById(R.id.webView1);
		shadow = shadowOf(web);
	}

	@Test
	public void startLoadsWelcomeWithoutTitleOrCache() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
		assertEquals("http://www.newsapp.example/mobileapps/newstt/", shadow.getLastLoadedUrl());
	}

	@Test
	public void menuLoadsEachSource() {
		// Each pair is a view id and the URL that clicking that view should load.
		Object[][] menu = {
			{R.id.appTitle, "http://www.newsapp.example"},
			{R.id.buttonWelcome, "http://www.newsapp.example/mobileapps/newstt/"},
			{R.id.buttonTrinidadExpressRSS, "http://www.newsapp.example/mobileapps/newstt/rss-express.php"},
			{R.id.buttonTrinidadGuardianRSS, "http://www.newsapp.example/mobileapps/newstt/rss-guardian.php"},
			{R.id.buttonTrinidadExpress, "http://www.trinidadexpress.com"},
			{R.id.buttonTrinidadGuardian, "http://www.guardian.co.tt"},
			{R.id.buttonTrinidadNewsday, "http://www.newsday.co.tt"},
			{R.id.buttonTrinidadMirror, "http://www.tntmirror.com"},
			{R.id.buttonTobagoNews, "http://www.thetobagonews.com"},
			{R.id.buttonNationalArchives, "http://www.natt.gov.tt/"},
			{R.id.buttonCNN, "http://www.cnn.com"},
			{R.id.buttonBBCNews, "http://www.bbc.co.uk"},
			{R.id.buttonNBCNews, "http://www.nbcnews.com"},
			{R.id.buttonFOXNews, "http://www.foxnews.com"}};
		for (Object[] entry : menu) {
			// performClick returns true only when a click listener is set, so this also checks
			// that the button is wired.
			assertTrue(activity.findViewById((Integer) entry[0]).performClick());
			// The URL is checked right after its own click, because getLastLoadedUrl keeps only
			// the latest load.
			assertEquals(entry[1], shadow.getLastLoadedUrl());
		}
	}

	@Test
	public void progressMovesBarAndToastsAtStartAndEnd() {
		WebChromeClient chrome = shadow.getWebChromeClient();
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		// Only progress 1 and 100 show a toast: after 1 and then 50 the count is still 1, and 100
		// then replaces the latest text.
		chrome.onProgressChanged(web, 1);
		assertEquals(1, bar.getProgress());
		assertEquals("Downloading information", ShadowToast.getTextOfLatestToast());
		chrome.onProgressChanged(web, 50);
		assertEquals(50, bar.getProgress());
		assertEquals(1, ShadowToast.shownToastCount());
		chrome.onProgressChanged(web, 100);
		assertEquals(100, bar.getProgress());
		assertEquals("Download finished. Information Received", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadErrorShowsEncodedDescription() {
		// The description must be HTML-escaped, so "<b>gone</b> & co" becomes
		// "&lt;b&gt;gone&lt;/b&gt; &amp; co".
		shadow.getWebViewClient().onReceivedError(web, -2, "<b>gone</b> & co", "http://www.cnn.com");
		assertEquals(ERROR + "&lt;b&gt;gone&lt;/b&gt; &amp; co", shadow.getLastLoadData().data);
		assertEquals("text/html", shadow.getLastLoadData().mimeType);
		// With a null description, only the fixed text is shown.
		shadow.getWebViewClient().onReceivedError(web, -2, null, "http://www.cnn.com");
		assertEquals(ERROR, shadow.getLastLoadData().data);
	}

	@Test
	public void backWalksHistoryAndOtherKeysPass() {
		// The last entry pushed becomes the current URL, so the back key has one earlier page to
		// go to.
		shadow.pushEntryToHistory("http://www.newsapp.example/mobileapps/newstt/");
		shadow.pushEntryToHistory("http://www.cnn.com");
		// A key other than back returns false, which passes it on, and leaves the page where it
		// was.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals("http://www.cnn.com", web.getUrl());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("http://www.newsapp.example/mobileapps/newstt/", web.getUrl());
	}
}
