/*
 * Builds an about page and shows it in a WebView, with the action bar offering up navigation. The
 * page is a small HTML string made from the app's version name and from string resources.
 */
package com.wi.verkeersborden;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

public class AboutActivity extends androidx.appcompat.app.AppCompatActivity {

    private WebView webView;

    private final static String TAG = AboutActivity.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Set up the action bar
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.app_name);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setIcon(R.mipmap.ic_launcher);
        }

        webView = findViewById(R.id.aboutWebView);
        // Overview mode zooms out to fit the content. With the wide viewport off, the page is laid
        // out at the WebView's own width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);

        loadAboutContent();
    }

    private void loadAboutContent() {
        try {
            final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The page holds an about_version heading, then the installed version name, then an
            // about_disclaimer heading followed by the about_text body.
            final String htmlData = "<H3>" + getResources().getString(R.string.about_version) + "</H3>" + pi.versionName +
                    "<H3>" + getResources().getString(R.string.about_disclaimer) + "</H3>" +
                    getResources().getString(R.string.about_text);
            final String mimeType = "text/html";
            final String encoding = "utf-8";
            // Points at the app's drawable resources, so relative image paths in the HTML load
            // from there.
            final String baseUrl = "file:///android_res/drawable/";
            webView.loadDataWithBaseURL(baseUrl, htmlData, mimeType, encoding, null);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail. If it does, only a log
            // line is written and the WebView stays empty.
            Log.e(TAG, e.getMessage());
        }
    }
}
