/*
 * Shows a start-options screen with a radio group of options, a next button and a back text. The
 * activity wires both clickable views to listener classes that receive the activity itself, so all
 * the screen's actions run in those listeners. The home button and the back key both go through
 * onBackPressed, which finishes the activity.
 */
package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

public class QuestionStartOptionActivity extends AppCompatActivity {
    Handler handler = new Handler();
    Button nextButton;
    TextView backText;
    RadioGroup optionGroup;
    ProgressBar progressBar;
    Context context;
    private String logTag = QuestionStartOptionActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_option);
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.app_subheading);
        optionGroup = (RadioGroup) findViewById(R.id.rdoGroupOption);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backText = (TextView) findViewById(R.id.txtBack);
        // The back text and the next button each get their own listener built with this activity,
        // so the listeners can reach it.
        backText.setOnClickListener(new QuestionStartOptionFinishListener(this));

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new QuestionStartOptionClickListener(this));


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home goes through onBackPressed, so it takes the same path as the back key; it then
            // returns false.
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
