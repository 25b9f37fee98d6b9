/*
 * Opens a bare WebView, loads the url extra and takes the window title from the title extra. Both
 * extras are read once, in onCreate.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "url" extra in a WebView, titled by the "title" extra.
 */
public class AppWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
