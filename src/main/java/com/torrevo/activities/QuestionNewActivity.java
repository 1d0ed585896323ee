/*
 * Shows one multiple-choice question of a subject at a time in a WebView, with option buttons A to
 * E below it. onCreate queries QuestionBankDao for light question rows, leaving text and
 * explanation empty, optionally jumps to the saved last question, then calls showQuestion.
 * showQuestion fills in the missing text, renders a Mustache template and restores any earlier
 * answer marks. Option taps go through onClick to highlightCorrectAnswer or highlightAnswer, which
 * record the choice on the shared currentQuestion, lock the buttons, reveal the explanation via
 * JavaScript and write the read flag back through the DAO. Next and back buttons and horizontal
 * swipes move the shared position index and run showQuestion again.
 */
package com.torrevo.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torrevo.R;
import com.torrevo.model.AppSettings;
import com.torrevo.model.QuestionBank.QuestionBank;
import com.torrevo.widget.CustomWebView;
import com.torrevo.common.HtmlTemplates;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.core.prefs.AppPreferences;
import app.store.QuestionBankDao;
import com.samskivert.mustache.Template;
import com.samskivert.mustache.Mustache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, so one onClick serves both navigation buttons and all
 * five option buttons, dispatching on the view id.
 */
public class QuestionNewActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the application context in onCreate and used for every DAO and preference call.
     */
    Context context;
    private AppSettings settings;
    private Button optionA, optionB, optionC, optionD, optionE;
    ImageButton nextButton, backButton;
    ProgressBar progressBar;
    CustomWebView webView;
    /**
     * The question on screen; assigned only in showQuestion and then changed in place by the
     * answer, read and favourite handlers, so those changes stay in the questions list for
     * revisits.
     */
    QuestionBank currentQuestion;
    private String tag = QuestionNewActivity.class.getSimpleName();
    /**
     * Filled once in onCreate in cursor order; each entry keeps the text loaded for it and the
     * answer chosen during this session.
     */
    private ArrayList<QuestionBank> questions = new ArrayList<>();
    /**
     * position indexes questions; total is the cursor row count, which equals questions.size()
     * because every row is added.
     */
    private int position = 0, total = 0;
    private LinearLayout buttonContainer;

    /**
     * Null until onCreateOptionsMenu runs; until then updateFavouriteIcon leaves the icon alone.
     */
    private Menu optionsMenu;
    /**
     * Read once in onCreate from the configuration and used only to pick the day or night
     * template.
     */
    private boolean nightMode;
    private AdView adView;
    private Handler handler = new Handler();

    /**
     * Uses the filled icon only for IsFavourite == 1; any other value gets the outline icon.
     */
    private void updateFavouriteIcon() {
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.action_favorite);
            if (item != null)
                if (currentQuestion.getIsFavourite() == 1) {
                    item.setIcon(getResources().getDrawable(R.drawable.ic_favorite_active));
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.ic_favorite));
                }
        }
    }

    /**
     * Calls the page's showExplanation script only when the explanation's visible text, with HTML
     * stripped, is longer than 5 characters; for example "<b>Yes</b>" reduces to "Yes" (3
     * characters) and nothing is shown.
     */
    final void triggerExplanation() {
        if (null != currentQuestion) {
            if (Html.fromHtml(currentQuestion.getExplanation()).length() > 5) {
                webView.loadUrl("javascript:showExplanation()");
            }
        }
    }

    /**
     * Show next/privious question
     */

    private void showQuestion() {

        Log.i(tag, "showQuestion: 1");
        currentQuestion = questions.get(position);
        // Rows from onCreate carry an empty question, so the first visit fetches question and
        // explanation by id and stores them on the object; later visits skip the query.
        if (TextUtils.isEmpty(currentQuestion.getQuestion())) {
            QuestionBankDao dao = new QuestionBankDao(context);
            Cursor cursor = dao.getQuestionById(currentQuestion.getQuestionId());
            Log.i(tag, "showQuestion: 2");
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(tag, "showQuestion: 3");
                cursor.moveToFirst();
                currentQuestion.setQuestion(cursor.getString(cursor.getColumnIndex("Question")));
                currentQuestion.setExplanation(cursor.getString(cursor.getColumnIndex("Explanation")));
            }
            // The cursor is closed whether or not a row came back; with no row the question stays
            // empty and an empty page is rendered.
            if (cursor != null) cursor.close();
        }
        if (null != currentQuestion) {

            Log.i(tag, "showQuestion: 4");
            // Every displayed question overwrites the saved last question for its subject, keyed
            // by the subject id as a string, which is what start option 1 reads back in onCreate.
            AppPreferences.saveLastQuestion(context, String.valueOf(currentQuestion.getSubjectId()), currentQuestion.getQuestionId());
            Template template;
            if (nightMode) {
                // defaultValue("") makes missing keys render as empty text, so leaving out
                // explanation or direction below gives blank sections instead of a template error.
                template = Mustache.compiler().defaultValue("").compile(HtmlTemplates.questionHtmlNight);
            } else {
                template = Mustache.compiler().defaultValue("").compile(HtmlTemplates.questionHtml);
            }

            Map<String, Object> params = new HashMap<>();
            params.put("question", currentQuestion.getQuestion());
            // Explanation and direction are passed only when their raw string is longer than 10
            // characters; shorter values count as absent for the template.
            if (currentQuestion.getExplanation().length() > 10)
                params.put("explanation", currentQuestion.getExplanation());
            if (currentQuestion.getDirection().length() > 10)
                params.put("direction", currentQuestion.getDirection());
            // The asset base URL lets the generated HTML reference files bundled under assets by
            // relative path.
            webView.loadDataWithBaseURL("file:///android_asset/", template.execute(params), "text/html", "utf-8", null);


            // The previous question may have left icons and disabled buttons, so every button is
            // cleared and re-enabled first; the cast assumes each child of the container is a
            // Button.
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                Button button = (Button) buttonContainer.getChildAt(i);
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                button.setEnabled(true);
            }

            // A stored selection above 0 means the question was answered earlier in this session,
            // so the same highlight path runs again to redraw the marks and lock the buttons.
            if (currentQuestion.getSelectedAnsOption() > 0) {
                if (currentQuestion.getSelectedAnsOption() == currentQuestion.getAnswerOpId())
                    highlightCorrectAnswer(currentQuestion.getSelectedAnsOption());
                else
                    highlightAnswer(currentQuestion.getAnswerOpId(), currentQuestion.getSelectedAnsOption());
            }
            buttonContainer.setVisibility(View.VISIBLE);
            // D and E are shown again first, so a question with fewer options does not hide them
            // for the next one; counts 3 and 4 then hide the unused buttons.
            optionD.setVisibility(View.VISIBLE);
            optionE.setVisibility(View.VISIBLE);
            // Any count other than 3 or 4 leaves all five buttons visible.
            switch (currentQuestion.getOptionCount()) {
                case 3:
                    optionE.setVisibility(View.GONE);
                    optionD.setVisibility(View.GONE);
                    break;
                case 4:
                    optionE.setVisibility(View.GONE);
                    break;
            }

            // Shows the 1-based position, then the total, e.g. "3 Out of 40" for index 2 of 40
            // questions.
            getSupportActionBar().setSubtitle((position + 1) + " Out of " + total);
            // The title is the subject name taken from the launching intent.
            getSupportActionBar().setTitle(currentQuestion.getSubjectName());
            updateFavouriteIcon();
        } else {
            // Reached only if the list held a null entry; the options are hidden so no answer can
            // be picked.
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Mark question as read
     */
    private void markQuestionRead() {
        // The flag is cleared on the object before saving, so the stored row gets 0 and later
        // calls for the same question do nothing.
        if (currentQuestion.getIsNew() == 1) {
            QuestionBankDao dao = new QuestionBankDao(context);
            currentQuestion.setIsNew(0);
            dao.insertQuestion(currentQuestion);
        }
    }

    /**
     * Highlight wrong answer
     */
    public void highlightAnswer(int correctAnswerOption, int selectedAnswerOption) {
        // Records the wrong result before drawing. Option numbers 1 to 5 map to buttons A to E,
        // and values outside that range draw nothing. Callers always pass differing numbers; with
        // equal ones the wrong icon would replace the correct one on the same button.
        currentQuestion.setIsCorrect(0);
        currentQuestion.setSelectedAnsOption(selectedAnswerOption);
        //First we would mark correct option as green
        if (correctAnswerOption == 1) {
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 2) {
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 3) {
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 4) {
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 5) {
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        }

        if (selectedAnswerOption == 1) {
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        } else if (selectedAnswerOption == 2) {
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        } else if (selectedAnswerOption == 3) {
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        } else if (selectedAnswerOption == 4) {
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        } else if (selectedAnswerOption == 5) {
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        }

        // Disabling every button allows one answer per question; showQuestion enables them again
        // on the next display.
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            Button button = (Button) buttonContainer.getChildAt(i);
            button.setEnabled(false);
        }
        // The explanation is revealed before the read flag is written, both after the marks are
        // drawn.
        triggerExplanation();
        markQuestionRead();
    }

    /**
     * Highlight correct answer
     */
    public void highlightCorrectAnswer(int correctAnswerOption) {
        // Same steps as highlightAnswer for a matching choice: result 1, one correct icon, buttons
        // locked, explanation and read flag.
        currentQuestion.setIsCorrect(1);
        currentQuestion.setSelectedAnsOption(correctAnswerOption);
        //First we would mark correct option as green
        if (correctAnswerOption == 1) {
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 2) {
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 3) {
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 4) {
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        } else if (correctAnswerOption == 5) {
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        }

        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            Button button = (Button) buttonContainer.getChildAt(i);
            button.setEnabled(false);
        }
        triggerExplanation();
        markQuestionRead();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once; because the dialog is not
        // cancelable it closes only through Yes or No.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new NewQuestionExitListener(QuestionNewActivity.this))
                .setNegativeButton("No", new NewQuestionCancelListener(QuestionNewActivity.this));

        AlertDialog alert = builder.create();

        alert.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Next stops silently at the last index and back at index 0, unlike the swipe
                // path, which shows a toast at the start.
                if (position < questions.size() - 1) {
                    position++;
                    showQuestion();
                }
                break;
            case R.id.btnBack:
                if (position > 0) {
                    position--;
                    showQuestion();
                }
                break;
            case R.id.btnA:
                // Each option compares its own number with the correct option; for example tapping
                // C (3) when the answer is 1 gives highlightAnswer(1, 3): a tick on A and a cross
                // on C.
                if (currentQuestion.getAnswerOpId() == 1) {
                    highlightCorrectAnswer(1);
                } else {
                    highlightAnswer(currentQuestion.getAnswerOpId(), 1);
                }
                break;
            case R.id.btnB:
                if (currentQuestion.getAnswerOpId() == 2) {
                    highlightCorrectAnswer(2);
                } else {
                    highlightAnswer(currentQuestion.getAnswerOpId(), 2);
                }
                break;
            case R.id.btnC:
                if (currentQuestion.getAnswerOpId() == 3) {
                    highlightCorrectAnswer(3);
                } else {
                    highlightAnswer(currentQuestion.getAnswerOpId(), 3);
                }
                break;
            case R.id.btnD:
                if (currentQuestion.getAnswerOpId() == 4) {
                    highlightCorrectAnswer(4);
                } else {
                    highlightAnswer(currentQuestion.getAnswerOpId(), 4);
                }
                break;
            case R.id.btnE:
                if (currentQuestion.getAnswerOpId() == 5) {
                    highlightCorrectAnswer(5);
                } else {
                    highlightAnswer(currentQuestion.getAnswerOpId(), 5);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Masking uiMode keeps only the night bits, so night mode is on only when the system
        // reports UI_MODE_NIGHT_YES.
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            nightMode = true;
        }
        setContentView(R.layout.activity_question_new);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        context = getApplicationContext();
        settings = AppPreferences.getAppSettings(context);
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        nextButton = (ImageButton) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        webView = (CustomWebView) findViewById(R.id.webView);
        webView.setOnLongClickListener(new NewQuestionLongClickListener(this));
        webView.setLongClickable(false);
        // JavaScript must be on for the showExplanation and setFontSize calls made through
        // loadUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new NewQuestionChromeClient(this));
        webView.setWebViewClient(new NewQuestionWebViewClient(this));
        // The custom WebView gets its own gesture detector so flings over the page reach
        // SwipeListener.
        webView.setGestureDetector(new GestureDetector(new SwipeListener()));
        buttonContainer = findViewById(R.id.button_container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        optionA = (Button) findViewById(R.id.btnA);
        optionA.setOnClickListener(this);
        optionB = (Button) findViewById(R.id.btnB);
        optionB.setOnClickListener(this);
        optionC = (Button) findViewById(R.id.btnC);
        optionC.setOnClickListener(this);
        optionD = (Button) findViewById(R.id.btnD);
        optionD.setOnClickListener(this);
        optionE = (Button) findViewById(R.id.btnE);
        optionE.setOnClickListener(this);


        Cursor cursor = null;
        // These defaults apply when the intent lacks the extras; startOption 0 falls to the
        // default branch, which runs the same query as resume.
        int subjectId = 0, startOption = 0;
        String subjectName = "";
        if (getIntent() != null) {
            subjectId = getIntent().getIntExtra("subject_id", 0);
            startOption = getIntent().getIntExtra("selected_start_option", 0);
            subjectName = getIntent().getStringExtra("subject_name");
            QuestionBankDao dao = null;
            // Question start option: 1 resume, 3 random, 4 favourite, 6 unread
            if (startOption == 1) {
                Log.i(tag, "onCreate: RESUME");
                dao = new QuestionBankDao(context);
                // The branches differ only in which flag is true: the second for random, the third
                // for favourite, the fourth for unread; resume and default pass all false.
                cursor = dao.getQuestionsBySubject(subjectId, false, false, false);
            } else if (startOption == 3) {
                Log.i(tag, "onCreate: RANDOM");
                dao = new QuestionBankDao(context);
                cursor = dao.getQuestionsBySubject(subjectId, true, false, false);
            } else if (startOption == 4) {
                Log.i(tag, "onCreate: FAVOURITE");
                dao = new QuestionBankDao(context);
                cursor = dao.getQuestionsBySubject(subjectId, false, true, false);
            } else if (startOption == 6) {
                Log.i(tag, "onCreate: UNREAD");
                dao = new QuestionBankDao(context);
                cursor = dao.getQuestionsBySubject(subjectId, false, false, true);
            } else {
                Log.i(tag, "onCreate: default");
                dao = new QuestionBankDao(context);
                cursor = dao.getQuestionsBySubject(subjectId, false, false, false);
            }
        }

        // Each row becomes a summary object with empty question and explanation, leaving the text
        // to be loaded lazily by showQuestion.
        if (cursor != null && cursor.getCount() > 0) {
            total = cursor.getCount();
            while (cursor.moveToNext()) {
                QuestionBank question = new QuestionBank();
                question.setQuestionId(cursor.getInt(cursor.getColumnIndex("_id")));
                question.setQuestion("");
                question.setExplanation("");
                question.setAnswerOpId(cursor.getInt(cursor.getColumnIndex("CorrectOption")));
                question.setIsNew(cursor.getInt(cursor.getColumnIndex("IsNew")));
                question.setTimeSt(cursor.getString(cursor.getColumnIndex("TimeDate")));
                question.setIsFavourite(cursor.getInt(cursor.getColumnIndex("IsFavourite")));
                question.setOptionCount(cursor.getInt(cursor.getColumnIndex("OpCount")));
                question.setDirection(cursor.getString(cursor.getColumnIndex("Direction")));
                question.setSubjectName(subjectName);
                question.setSubjectId(subjectId);
                this.questions.add(question);
            }
        }
        // Closed on every path, including an empty result.
        if (cursor != null) cursor.close();

        // For resume, a linear scan finds the index of the saved question id; if the id is 0 or
        // not in this list, position stays 0 and the first question is shown.
        if (this.questions != null && this.questions.size() > 0) {
            if (startOption == 1) {
                int questionId = AppPreferences.getLastQuestion(context, String.valueOf(subjectId));
                if (questionId > 0) {
                    for (int i = 0; i < questions.size(); i++) {
                        if (questionId == questions.get(i).getQuestionId()) {
                            this.position = i;
                            break;
                        }
                    }
                }
            }
            // showQuestion runs only for a non-empty list; with no questions currentQuestion stays
            // null and the WebView stays empty.
            showQuestion();
        }
        // The hint dialog is offered whether or not any question was found.
        showHintDialog();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_question, menu);
        // Kept so updateFavouriteIcon can find the favourite item later.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return false;
        } else if (id == android.R.id.home) {
            finish();
            return false;
        } else if (id == R.id.action_font_increase) {
            // The stored size moves by one step and is pushed straight into the open page; for
            // example a stored 16 becomes 17 and the page runs setFontSize(17).
            AppPreferences.setFontSize(context, AppPreferences.getFontSize(context) + 1);
            webView.loadUrl("javascript:setFontSize(" + AppPreferences.getFontSize(context) + ")");
            return false;
        } else if (id == R.id.action_font_minus) {
            AppPreferences.setFontSize(context, AppPreferences.getFontSize(context) - 1);
            webView.loadUrl("javascript:setFontSize(" + AppPreferences.getFontSize(context) + ")");
            return false;
        } else if (id == R.id.action_favorite) {
            // Toggles IsFavourite between 1 and 0 (any value other than 1 becomes 1), writes the
            // whole question through the DAO, then refreshes the icon.
            if (null != currentQuestion) {
                if (currentQuestion.getIsFavourite() == 1) {
                    currentQuestion.setIsFavourite(0);
                } else {
                    currentQuestion.setIsFavourite(1);
                }
                new QuestionBankDao(context).insertQuestion(currentQuestion);
                updateFavouriteIcon();
            }
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showHintDialog() {
        // Does nothing when hints are turned off in preferences.
        if (!AppPreferences.isHintEnabled(context))
            return;

        CharSequence[] footer = new CharSequence[1];
        footer[0] = " Don't show this message again";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(Html.fromHtml("<Strong>Next Question :</Strong> Slide left to right." +
                "<br><Strong>Previous Question :</Strong> Slide right to left." +
                "<br><Strong>Long press</Strong> on screen to <strong>hide or show</strong> navigation buttons."));
        builder.setPositiveButton("I Got it.", new NewQuestionResetFontListener(this));
        builder.setNegativeButton("Cancel", new NewQuestionDismissListener(this));
        AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Swipe right to left & left to right event listener
     */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Multi-touch or missing events are ignored. A horizontal fling needs more than 100 px of
         * travel and more than 800 px/s; for example x going from 500 to 350 at -1200 px/s moves
         * to the next question, and the reverse moves back.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, float velocityY) {
            if (e1 == null || e2 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }
            try {

                if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 800) {
                    if (position < questions.size() - 1) {
                        position++;
                        showQuestion();
                    }
                    Log.i(tag, "onFling: right to left swipe " + position);
                    return true;
                } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 800) {
                    if (position > 0) {
                        position--;
                        showQuestion();
                    } else {
                        // The toast appears only when swiping back from index 0; a forward swipe
                        // on the last question just returns true.
                        Toast.makeText(QuestionNewActivity.this, "End of questions", Toast.LENGTH_SHORT).show();
                    }
                    Log.i(tag, "onFling: left to right swipe ");
                    return true;
                } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 800) {
                    // swipe up at the bottom of the page
                    if (webView.getScrollY() >= (webView.getContentHeight() - webView.getHeight()) * webView.getScale()) {
                        return true;
                    }
                } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 800) {
                    // Downward flings are always consumed.
                    return true;
                }
            } catch (Exception e) {
                // An exception while navigating or rendering is printed and the fling is reported
                // as not handled.
                e.printStackTrace();
            }
            return false;
        }
    }

}
