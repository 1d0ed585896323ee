package com.torrevo.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

/**
 * Shows the text of a link tapped inside a paper question (extra "REVIEW_TEXT") on its own
 * screen; Up or Back returns to the question.
 */
public class PopUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_up);

        String text = getIntent().getStringExtra("REVIEW_TEXT");
        if (text == null) text = "";

        TextView reviewView = (TextView) findViewById(R.id.txtReview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            reviewView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        else reviewView.setText(Html.fromHtml(text));

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
