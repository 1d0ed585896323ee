/*
 * After each page in the daily quiz web view finishes loading, calls the page's JavaScript
 * setFontSize with the stored size, so the page must define that function globally.
 */
package com.torrevo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.prefs.AppPreferences;

class DailyQuizWebViewClient extends WebViewClient {
    final QuestionDailyQuizActivity activity;

    DailyQuizWebViewClient(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.webView.loadUrl("javascript:setFontSize(" + AppPreferences.getFontSize(activity.context) + ")");
    }
}
