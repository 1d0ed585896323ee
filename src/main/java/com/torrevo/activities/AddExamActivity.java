/*
 * Shows the exam-choice screen. It inflates the layout, checks an option in the exam radio group,
 * and hands taps on Next to AddExamClickListener, which receives this activity.
 */
package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

import app.core.prefs.AppPreferences;

public class AddExamActivity extends AppCompatActivity {
    Context context;
    RadioGroup examTypeGroup;
    Button nextButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_exam);
        this.context = getApplicationContext();
        this.examTypeGroup = (RadioGroup) findViewById(R.id.rdoGroupExam);
        // The stored exam is compared with equals, so getExam must return a non-null string here.
        String exam = AppPreferences.getExam(this.context);
        if (!exam.equals("MPSC")) {
            this.examTypeGroup.check(R.id.rdoMpsc);
        } else {
            this.examTypeGroup.check(R.id.rdoMpsc);
        }
        this.nextButton = (Button) findViewById(R.id.btnNext);
        this.nextButton.setOnClickListener(new AddExamClickListener(this));
    }
}
