/*
 * Shows the app's privacy policy by loading a fixed web page into the layout's WebView when the
 * activity is created.
 */
package com.jalvivik.scratch.cash;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsAndConditionPage extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_condition_page);
        webView = findViewById(R.id.webview);

        webView.loadUrl("http://policy.example/sscapp/privacy_policy.html");
    }

}
