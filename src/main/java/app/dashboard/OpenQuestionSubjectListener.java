/*
 * Click handler for the question card. It opens QuestionSubjectActivity with no "isonlyfavourite"
 * extra, unlike the favourite-questions card, which sets that extra.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.torrevo.activities.QuestionSubjectActivity;

class OpenQuestionSubjectListener implements View.OnClickListener {

    final StudyMaterialFragment fragment;

    OpenQuestionSubjectListener(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent questionSubjectIntent = new Intent(fragment.getActivity(), QuestionSubjectActivity.class);
        fragment.startActivity(questionSubjectIntent);
    }
}
