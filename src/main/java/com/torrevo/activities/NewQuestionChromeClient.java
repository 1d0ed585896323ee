/*
 * Once the new-question page reports 100 percent, hides the progress bar and, if the current
 * question has a selected answer option above zero, calls triggerExplanation.
 */
package com.torrevo.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewQuestionChromeClient extends WebChromeClient {
    final QuestionNewActivity activity;

    NewQuestionChromeClient(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            // Requires currentQuestion to be set by the time the page finishes loading.
            if (this.activity.currentQuestion.getSelectedAnsOption() > 0) {
                this.activity.triggerExplanation();
            }
        }
    }
}
