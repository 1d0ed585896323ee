/*
 * Click handler for the favourite-questions card. It opens QuestionSubjectActivity with
 * "isonlyfavourite" set to true only when QuestionBankDao.countQuestions(true) is above zero;
 * otherwise it shows a short toast. The DAO uses the fragment's context field and the toast uses
 * its activity field.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.store.QuestionBankDao;

import com.torrevo.activities.QuestionSubjectActivity;

class OpenFavouriteQuestionsListener implements View.OnClickListener {

    final StudyMaterialFragment fragment;

    OpenFavouriteQuestionsListener(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        QuestionBankDao dao = new QuestionBankDao(fragment.context);
        if (dao.countQuestions(true) > 0) {
            Intent questionSubjectIntent = new Intent(fragment.getActivity(), QuestionSubjectActivity.class);
            questionSubjectIntent.putExtra("isonlyfavourite", true);
            fragment.startActivity(questionSubjectIntent);
        } else {
            Toast.makeText(fragment.activity,
                    "You don't have any favourite question yet.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
