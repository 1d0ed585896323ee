/*
 * Language picker screen. It pre-selects the radio button that matches the language stored in
 * AppPreferences. Saving is handed to LanguageSaveListener on the Next button and cancelling to
 * LanguageCancelListener on the Back text, and both receive this activity.
 */
package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.prefs.AppPreferences;

import com.torrevo.R;

public class LanguageActivity extends AppCompatActivity {
    Context context;
    RadioGroup languageGroup;
    Button nextButton;
    TextView backText;
    private String TAG = LanguageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        context = getApplicationContext();

        languageGroup = (RadioGroup) findViewById(R.id.rdoGroupLang);
        nextButton = (Button) findViewById(R.id.btnNext);
        backText = (TextView) findViewById(R.id.txtBack);

        // A String switch throws NullPointerException on null, so getLanguage must return a
        // non-null value here.
        switch (AppPreferences.getLanguage(context)) {
            case "Hindi":
                languageGroup.check(R.id.rdoHindi);
                break;
            case "Marathi":
                languageGroup.check(R.id.rdoMarathi);
                break;
            case "English":
            // English shares the default branch, so any unrecognised stored value, for example
            // "Tamil", selects English.
            default:
                languageGroup.check(R.id.rdoEnglish);
                break;
        }
        nextButton.setOnClickListener(new LanguageSaveListener(this));
        backText.setOnClickListener(new LanguageCancelListener(this));
    }


}
