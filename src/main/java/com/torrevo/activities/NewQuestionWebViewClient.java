/*
 * After each page finishes in the new-question web view, calls the page's global JavaScript
 * setFontSize with the size kept in AppPreferences.
 */
package com.torrevo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.prefs.AppPreferences;

class NewQuestionWebViewClient extends WebViewClient {
    final QuestionNewActivity activity;

    NewQuestionWebViewClient(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.webView.loadUrl("javascript:setFontSize(" + AppPreferences.getFontSize(activity.context) + ")");
    }
}
