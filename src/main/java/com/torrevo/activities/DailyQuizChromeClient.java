/*
 * Watches the daily quiz page load. Once progress reaches 100 it hides the activity's progress
 * bar. If the current question already has an answer option above zero selected, it also shows the
 * explanation.
 */
package com.torrevo.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DailyQuizChromeClient extends WebChromeClient {
    final QuestionDailyQuizActivity activity;

    DailyQuizChromeClient(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            // currentQuestion can still be null when the page finishes, and in that case the
            // explanation step is skipped.
            if (activity.currentQuestion != null) {
                if (activity.currentQuestion.getSelectedAnsOption() > 0) {
                    activity.showExplanationIfAny();
                }
            }
        }
    }
}
