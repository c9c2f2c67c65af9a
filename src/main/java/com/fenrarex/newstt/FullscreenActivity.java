/*
 * Hosts one full-screen WebView that shows news pages picked by button handlers, with a progress
 * bar and toasts reporting load status. onCreate sets up the view clients and settings, then
 * onPostCreate loads the start page, and each Load method replaces the current page with a fixed
 * address. The back key steps through the WebView history before leaving. The browser and
 * progressbar fields are assigned in onCreate, so the other methods rely on it having run first.
 */
package com.fenrarex.newstt;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class FullscreenActivity extends Activity {

	Toast toast = null;
	WebView browser = null;
	ProgressBar progressbar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android requires window features to be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fullscreen);
		
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		
		browser = (WebView) findViewById(R.id.webView1);
		browser.setWebViewClient(new WebViewClient());
		browser.getSettings().setJavaScriptEnabled(true);
		// With caching turned off and the cache cleared, each load fetches pages from the network
		// rather than using stored copies.
		browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		browser.clearCache(true);
		browser.setWebChromeClient(new WebChromeClient(){
			   public void onProgressChanged(WebView view, int progress) {
				   try{
				   	progressbar.setProgress(progress);
				   }catch(Exception e){
						
					}
				    // Only the exact values 1 and 100 show a toast; every other progress value
				    // just moves the bar.
				    if(progress ==1){
				    	toast = Toast.makeText(FullscreenActivity.this, "Downloading information", Toast.LENGTH_SHORT); 
					toast.show();
				    }
				    if(progress ==100){
				    	toast = Toast.makeText(FullscreenActivity.this, "Download finished. Information Received", Toast.LENGTH_SHORT); 
					toast.show();
					// Clearing again after a finished load keeps nothing cached from one page to
					// the next.
					browser.clearCache(true);
				    }
				  }
			 });
		
		
		
		browser.setWebViewClient(new WebViewClient() {
			   public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) 
			   {
			    // Replaces the failed page with a message. The description is HTML-escaped so
			    // characters such as < or & show as text instead of markup, and a null description
			    // becomes an empty string.
			    browser.loadData("An error seemed to have occurred. It could just be that you got disconnected from the internet. If it isn't, please contact support@newsapp.example with the following error message (THANKS):" + TextUtils.htmlEncode(description == null ? "" : description), "text/html", null);
			   }
			});
	}
	
	/**
	 * The View parameter fits the signature Android expects for layout onClick handlers; the
	 * method does not read it.
	 */
	public void LoadRRP(View view) {
		browser.loadUrl("http://www.newsapp.example");
	}	
	
	
	public void LoadWelcome(View view) {
		browser.loadUrl("http://www.newsapp.example/mobileapps/newstt/");
	}
	
	public void LoadTrinidadExpressNews(View view) {
		browser.loadUrl("http://www.trinidadexpress.com");
	}
	
	public void LoadTrinidadExpressRSS(View view) {
		browser.loadUrl("http://www.newsapp.example/mobileapps/newstt/rss-express.php");
	}
	
	
	public void LoadTrinidadGuardianNews(View view) {
		browser.loadUrl("http://www.guardian.co.tt");
	}
	
	public void LoadTrinidadGuardianRSS(View view) {
		browser.loadUrl("http://www.newsapp.example/mobileapps/newstt/rss-guardian.php");
	}
	
	public void LoadTrinidadNewsdayNews(View view) {
		browser.loadUrl("http://www.newsday.co.tt");
	}
	
	public void LoadTrinidadMirrorNews(View view) {
		browser.loadUrl("http://www.tntmirror.com");
	}
	
	public void LoadTobagoNewsNews(View view) {
		browser.loadUrl("http://www.thetobagonews.com");
	}
	
	public void LoadNationArchivesNews(View view) {
		browser.loadUrl("http://www.natt.gov.tt/");
	}
	
	public void LoadCNNNews(View view) {
		browser.loadUrl("http://www.cnn.com");
	}
	
	public void LoadBBCNews(View view) {
		browser.loadUrl("http://www.bbc.co.uk");
	}
	
	public void LoadNBCNews(View view) {
		browser.loadUrl("http://www.nbcnews.com");
	}
	
	public void LoadFOXNews(View view) {
		browser.loadUrl("http://www.foxnews.com");
	}
	
	 // Back walks the page history; with no history left it exits the app.
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
		// Stays false unless history navigation used the back key, so every other key goes to the
		// default handling.
		boolean bresult = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) {
			bresult = true;
			browser.goBack();
	       
	    } 
	 
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && !browser.canGoBack()) {
			// Ends the whole process, not just this activity.
			System.exit(0);
	    } 
	 
	    if (!bresult)
	    	bresult =  super.onKeyDown(keyCode, event);
	    
	    return bresult;
	 
	 }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Runs after onCreate has installed the clients, so the progress and error handlers see
		// this first load; it opens the same page as LoadWelcome.
		browser.loadUrl("http://www.newsapp.example/mobileapps/newstt/");
		 
	}

	
	
}
