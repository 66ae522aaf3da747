package com.evtevio.shopinglikes;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the HTML table that ProductDetail passes in the extra "EXTRA_TABLE_HTML", in a WebView.
 */
public class test extends Activity {

    public static final String EXTRA_TABLE_HTML = "EXTRA_TABLE_HTML";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);

        String tableHtml = getIntent().getStringExtra(EXTRA_TABLE_HTML);
        webView.loadDataWithBaseURL(null, tableHtml, "text/html", "UTF-8", null);
    }
}
