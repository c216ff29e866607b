/*
 * Opens the terms page and checks that its WebView was asked to load the privacy policy page, read
 * as the last URL that the Robolectric shadow recorded.
 */
package com.jalvivik.scratch.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionPageTest {

    @Test
    public void loadsThePolicyIntoItsWebView() {
        TermsAndConditionPage page = Robolectric.buildActivity(TermsAndConditionPage.class).setup().get();
        assertEquals("http://policy.example/sscapp/privacy_policy.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
