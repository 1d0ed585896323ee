/*
 * Runs a question paper as a multiple-choice quiz. onCreate resets the paper's stored results,
 * loads its questions from PaperQuestionDao into an in-memory list, and then calls
 * showCurrentQuestion, which renders the question at currentIndex into a WebView through a
 * Mustache template while five option buttons collect the answer. A tap on an option goes through
 * onClick to markCorrectAnswer or showAnswer; these record the choice on the PaperQuestion, mark
 * the buttons with icons, lock them and may reveal the explanation. Next and back buttons and
 * horizontal swipes move currentIndex, and moving past the last question opens showSubmitDialog.
 * Submitting, or confirming exit, writes the correct-answer count back through updatePaperResults.
 */
package com.torrevo.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;
import com.torrevo.common.Constants;
import com.torrevo.common.HtmlTemplates;
import com.torrevo.common.QuestionUtil;
import com.torrevo.model.AppSettings;
import com.torrevo.model.PaperQuestion.PaperQuestion;
import com.torrevo.widget.CustomWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.core.prefs.AppPreferences;
import app.store.PaperQuestionDao;
import com.samskivert.mustache.Template;
import com.samskivert.mustache.Mustache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionPaperActivity extends AppCompatActivity implements
        View.OnClickListener {

    CustomWebView webView;
    ProgressBar progressBar;
    /**
     * Static, so it is shared by every instance; onCreate sets it true and a result for request
     * code 95 sets it false.
     */
    static boolean reloadNeeded = true;
    /**
     * Set only by showCurrentQuestion; onClick and both answer handlers read it without a null
     * check, so it must be set before any option button can be tapped.
     */
    PaperQuestion currentQuestion;
    Context context;
    ImageButton nextButton, backButton;
    private Button optionA, optionB, optionC, optionD, optionE;
    private String logTag = QuestionDailyQuizActivity.class.getSimpleName();
    private ArrayList<PaperQuestion> questions = new ArrayList<PaperQuestion>();
    /**
     * currentIndex indexes questions and is kept between 0 and size - 1 by the checks in onClick
     * and the swipe listener; questionCount is the cursor row count and is only used in the
     * subtitle.
     */
    private int currentIndex = 0, questionCount = 0;
    private LinearLayout buttonContainer;
    int paperId;
    String paperName;
    /**
     * Kept so that showSubmitDialog can refuse to open a second dialog while this one is still
     * showing.
     */
    private AlertDialog submitDialog;
    private Menu optionsMenu;
    /**
     * Set once in onCreate from the system UI mode; showCurrentQuestion uses it to choose the
     * night template.
     */
    private boolean nightMode;
    long startTime;
    private AppSettings settings;
    private AdView adView;


    /**
     * The explanation is first passed through Html.fromHtml, so only its visible text is counted.
     * The page's showExplanation script runs only when that text is longer than 5 characters, so
     * "<b>ok</b>" (visible length 2) shows nothing. Both answer handlers call this, and so does
     * page-load completion when auto-show is enabled.
     */
    final void showExplanationIfAny() {

        if (currentQuestion != null && Html.fromHtml(currentQuestion.getExplanation()).length() > 5) {
            webView.loadUrl("javascript:showExplanation()");
        }
    }

    private void showCurrentQuestion() {
        // List.get throws if currentIndex is out of range, which is why every caller checks the
        // bounds before it moves the index.
        currentQuestion = questions.get(currentIndex);
        if (currentQuestion != null) {
            Template template;
            // defaultValue("") turns placeholders with no value, such as a missing explanation or
            // direction, into empty text.
            if(nightMode) template = Mustache.compiler().defaultValue("").compile(HtmlTemplates.questionHtmlNight);
            else template = Mustache.compiler().defaultValue("").compile(HtmlTemplates.questionHtml);

            // Explanation and direction are added only when they are longer than 10 raw
            // characters, markup included; anything shorter falls back to the empty default, so a
            // 9-character "<p>ok</p>" is left out.
            Map<String, String> valueMap = new HashMap<String, String>();
            valueMap.put("question", currentQuestion.getQuestion());

            if (currentQuestion.getExplanation().length() > 10) {
                valueMap.put("explanation", currentQuestion.getExplanation());
            }

            if (currentQuestion.getDirection().length() > 10) {
                valueMap.put("direction", currentQuestion.getDirection());
            }
            String html = template.execute(valueMap);

            // The asset base URL lets relative references in the rendered HTML resolve against the
            // app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

            // The same buttons are reused for every question and the answer handlers disable all
            // of them, so each one is cleared of its icon and re-enabled here. Every child of the
            // container is cast to Button, so the container must hold only Buttons.
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                Button currentButton = (Button) buttonContainer.getChildAt(i);
                currentButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                currentButton.setEnabled(true);
            }
            // A value above zero means this question was answered on an earlier visit. Replaying
            // it through the handlers redraws the icons and locks the buttons again, and a correct
            // answer is written to the DAO a second time.
            if (currentQuestion.getSelectedAnsOption() > 0) {
                if (currentQuestion.getSelectedAnsOption() == currentQuestion.getAnswerOpId()) {
                    markCorrectAnswer(currentQuestion.getSelectedAnsOption());
                } else {
                    showAnswer(currentQuestion.getAnswerOpId(), currentQuestion.getSelectedAnsOption());
                }
            }

            // Makes the buttons visible again even if a long press hid them on the previous
            // question.
            buttonContainer.setVisibility(View.VISIBLE);

            // D and E are shown again first, so a 3-option question does not hide them on later
            // questions; then the unused trailing options are hidden. Case 4 falls through to
            // break on purpose.
            optionD.setVisibility(View.VISIBLE);
            optionE.setVisibility(View.VISIBLE);
            // Any option count other than 3 or 4 leaves all five buttons visible.
            switch (currentQuestion.getOptionCount()) {
                case 3:
                    optionE.setVisibility(View.GONE);
                    optionD.setVisibility(View.GONE);
                    break;
                case 4:
                    optionE.setVisibility(View.GONE);
                case 5:
                default:
                    break;
            }

            // For example, currentIndex 2 with questionCount 10 gives "3 Out of 10".
            getSupportActionBar().setSubtitle((currentIndex + 1) + " Out of " + questionCount);
            getSupportActionBar().setTitle(currentQuestion.getSubject());
        } else {
            // Reached only when the list holds a null element at currentIndex.
            buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key leaves only through "Yes", which also
        // saves the score.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("Do you really want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                        PaperQuestionDao _dao = new PaperQuestionDao(context);
                        // The score is the number of questions that QuestionUtil.correctAnswers
                        // returns for the in-memory list. It is written even though the activity
                        // has already been told to finish.
                        if (_dao.updatePaperResults(paperId, QuestionUtil.correctAnswers(questions).size())) {

                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = adb.create();
        alertDialog.show();

    }
    @Override
    public void onClick(View view) {
        // Buttons A to E stand for option ids 1 to 5, the same numbering as getAnswerOpId. A
        // matching tap goes to markCorrectAnswer; otherwise showAnswer gets the correct id and the
        // tapped one.
        switch (view.getId()) {
            case R.id.btnA:
                if (currentQuestion.getAnswerOpId() == 1) {
                    markCorrectAnswer(1);
                } else showAnswer(currentQuestion.getAnswerOpId(), 1);
                break;
            case R.id.btnB:
                if (currentQuestion.getAnswerOpId() == 2) {
                    markCorrectAnswer(2);
                } else showAnswer(currentQuestion.getAnswerOpId(), 2);
                break;
            case R.id.btnC:
                if (currentQuestion.getAnswerOpId() == 3) {
                    markCorrectAnswer(3);
                } else showAnswer(currentQuestion.getAnswerOpId(), 3);
                break;
            case R.id.btnD:
                if (currentQuestion.getAnswerOpId() == 4) {
                    markCorrectAnswer(4);
                } else showAnswer(currentQuestion.getAnswerOpId(), 4);
                break;
            case R.id.btnE:
                if (currentQuestion.getAnswerOpId() == 5) {
                    markCorrectAnswer(5);
                } else showAnswer(currentQuestion.getAnswerOpId(), 5);
                break;
            // At the last question, Next opens the submit dialog instead of moving or wrapping
            // around.
            case R.id.btnNext:
                if (currentIndex < questions.size() - 1) {
                    currentIndex += 1;
                    showCurrentQuestion();
                } else showSubmitDialog();
                break;
            // At the first question, Back does nothing.
            case R.id.btnBack:
                if (currentIndex > 0) {
                    currentIndex -= 1;
                    showCurrentQuestion();
                }
                break;
        }
    }

    /**
     * Records a wrong answer only in memory; unlike markCorrectAnswer it writes nothing to the
     * DAO. The correct option gets the tick and the chosen one the cross. For example, answer 3
     * and choice 1 mark C correct and A wrong. Ids outside 1 to 5 get no icon.
     */
    public void showAnswer(int answer, int yourChoice) {

        currentQuestion.setIsCorrect(0);
        currentQuestion.setSelectedAnsOption(yourChoice);

        if (answer == 1)
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (answer == 2)
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (answer == 3)
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (answer == 4)
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (answer == 5)
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);

        if (yourChoice == 1)
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        else if (yourChoice == 2)
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        else if (yourChoice == 3)
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        else if (yourChoice == 4)
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        else if (yourChoice == 5)
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);

        // Locking every button makes the first tap final for this question until
        // showCurrentQuestion runs again.
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            Button currentButton = (Button) buttonContainer.getChildAt(i);
            currentButton.setEnabled(false);
        }
        showExplanationIfAny();
    }

    /**
     * Records the correct choice in memory and also saves the correct status for this question id
     * through the DAO, then marks and locks the buttons as showAnswer does.
     */
    public void markCorrectAnswer(int correctAns) {

        currentQuestion.setIsCorrect(1);
        currentQuestion.setSelectedAnsOption(correctAns);
        PaperQuestionDao _dao = new PaperQuestionDao(context);
        _dao.updateCorrectStatus(currentQuestion.getQuestionId(), 1);
        if (correctAns == 1)
            optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (correctAns == 2)
            optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (correctAns == 3)
            optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (correctAns == 4)
            optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);
        else if (correctAns == 5)
            optionE.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_correct, 0, 0, 0);

        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            Button currentButton = (Button) buttonContainer.getChildAt(i);
            currentButton.setEnabled(false);
        }
        showExplanationIfAny();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 95) {
            reloadNeeded = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper);
        startTime = System.currentTimeMillis();
        // reloadNeeded is static, so each new instance resets it here.
        reloadNeeded = true;
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Night mode is read once, so a theme change while the activity is running is not picked
        // up by this flag.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            nightMode = true;
        }
        // Read once; the WebChromeClient below checks isAutoShowExplanation on this copy.
        settings = AppPreferences.getAppSettings(context);
        adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        nextButton = (ImageButton) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        webView = (CustomWebView) findViewById(R.id.webView);
        // A long press toggles the answer buttons. It returns false, so the event is not marked as
        // consumed.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (buttonContainer.getVisibility() == View.VISIBLE) {
                    buttonContainer.setVisibility(View.GONE);
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        webView.setLongClickable(false);
        // JavaScript is needed for the "javascript:" URLs used by showExplanationIfAny and by the
        // font-size actions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A hardware layer is used on KitKat and later, and a software layer on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Progress 100 means the page has finished loading: the explanation is shown first if
        // auto-show is on, then the page replaces the progress bar. progressBar is assigned
        // further down, but pages start loading only in showCurrentQuestion, after it is set.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    if (settings.isAutoShowExplanation()) {
                        showExplanationIfAny();
                    }
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });

        // Every link the page tries to open is cancelled by returning true, and its
        // percent-decoded URL is passed to PopUpActivity as REVIEW_TEXT.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(context, PopUpActivity.class);
                intent.putExtra("REVIEW_TEXT", Uri.decode(url));
                startActivity(intent);
                return true;
            }
        });
        // Swipes reach SwipeGestureListener through CustomWebView's setGestureDetector.
        webView.setGestureDetector(new GestureDetector(new SwipeGestureListener()));

        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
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

        // A missing paper_id extra gives 0. Each time the activity is created, the paper's results
        // are reset through the DAO before its questions are queried.
        Cursor _cursor = null;
        if (getIntent() != null) {
            paperId = getIntent().getIntExtra("paper_id", 0);
            paperName = getIntent().getStringExtra("paper_name");
            new PaperQuestionDao(context).resetPaperResults(paperId);
            _cursor = new PaperQuestionDao(context).queryByPaperId(paperId);

        }
        // Each row becomes a PaperQuestion, read by column name and kept in cursor order.
        if (_cursor != null && _cursor.getCount() > 0) {
            questionCount = _cursor.getCount();
            while (_cursor.moveToNext()) {
                PaperQuestion _question = new PaperQuestion();
                _question.setQuestionId(_cursor.getInt(_cursor.getColumnIndex("_id")));
                _question.setSubject(_cursor.getString(_cursor.getColumnIndex("Subject")));
                _question.setQuestion(_cursor.getString(_cursor.getColumnIndex("Question")));
                _question.setExplanation(_cursor.getString(_cursor.getColumnIndex("Explanation")));
                _question.setAnswerOpId(_cursor.getInt(_cursor.getColumnIndex("CorrectOption")));
                _question.setTimeSt(_cursor.getString(_cursor.getColumnIndex("TimeDate")));
                _question.setOptionCount(_cursor.getInt(_cursor.getColumnIndex("OpCount")));
                _question.setDirection(_cursor.getString(_cursor.getColumnIndex("Direction")));
                _question.setPaperId(_cursor.getInt(_cursor.getColumnIndex("PaperId")));
                _question.setIsCorrect(_cursor.getInt(_cursor.getColumnIndex("IsCorrect")));
                questions.add(_question);
            }

        }
        // The cursor is closed whether or not it held any rows.
        if (_cursor != null) _cursor.close();

        // With no rows nothing is rendered and currentQuestion stays null.
        if (questions != null && questions.size() > 0) {
            showCurrentQuestion();
        }
        // The tutorial is checked and possibly shown even when no questions were loaded.
        showGestureTutorial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        // The menu is shared with other question screens; the favourite action is hidden here.
        optionsMenu = menu;
        menuInflater.inflate(R.menu.menu_question, menu);
        optionsMenu.findItem(R.id.action_favorite).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes at once, with no confirmation and without saving paper results.
            case android.R.id.home:
                finish();
                return false;
            case R.id.action_font_increase: {
                // The size is saved, read back, and then pushed into the page's setFontSize
                // script, so the page gets whatever value AppPreferences stores.
                AppPreferences.setFontSize(context, AppPreferences.getFontSize(context) + 1);
                webView.loadUrl("javascript:setFontSize("+ AppPreferences.getFontSize(context) +")");
                return false;
            }
            case R.id.action_font_minus: {
                AppPreferences.setFontSize(context, AppPreferences.getFontSize(context) - 1);
                webView.loadUrl("javascript:setFontSize("+ AppPreferences.getFontSize(context) +")");
                return false;
            }
            case R.id.action_settings:{
                startActivity(new Intent(QuestionPaperActivity.this , SettingsActivity.class));
                return false;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showGestureTutorial() {
        // Only Cancel stores TUTORIAL_VIEW as false under EXAM_PREF_NAME; "I Got it." only
        // dismisses the dialog and stores nothing.
        if (!AppPreferences.isShowTutorial(context)) return;

        CharSequence stuff[] = {" Don't show this message again"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<Strong>Next Question :</Strong> Slide left to right.<br><Strong>Previous Question :</Strong> Slide right to left.<br><Strong>Long press</Strong> on screen to <strong>hide or show</strong> navigation buttons."));
        builder.setPositiveButton("I Got it.", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                SharedPreferences sharedpreferences = context.getSharedPreferences(Constants.EXAM_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean(Constants.TUTORIAL_VIEW, false);
                editor.apply();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Not cancelable, so the user has to press one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * A fling counts as horizontal when it travels more than 100 px with a horizontal speed above
     * 800. Right to left moves to the next question, or opens the submit dialog at the last one;
     * left to right moves back, or shows a toast at the first. For example, a start x of 600, end
     * x of 400 and velocityX of -1200 moves to the next question.
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The first event can be null when the detector did not see the matching down event;
            // flings with more than one pointer are also ignored.
            if (e1 == null || e2 == null) return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
            else {
                try {

                    if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 800) {
                        if (currentIndex < questions.size() - 1) {
                            currentIndex += 1;
                            showCurrentQuestion();
                        } else showSubmitDialog();
                        Log.i(logTag, "onFling: right to left swipe " + currentIndex);
                        // right to left swipe .. go to next page
                        return true;
                    } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 800) {
                        if (currentIndex > 0) {
                            currentIndex -= 1;
                            showCurrentQuestion();
                        } else Toast.makeText(QuestionPaperActivity.this, "End of questions", Toast.LENGTH_SHORT).show();
                        Log.i(logTag, "onFling: left to right swipe ");
                        // left to right swipe .. go to prev page
                        return true;
                    }
                    // An upward vertical fling is consumed only once the page is scrolled to the
                    // bottom; a downward one is always consumed. For example, a content height of
                    // 1000, view height of 800 and scale 1.5 give a limit of 300, so a scrollY of
                    // 300 or more counts as the bottom.
                    if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 800) {
                        if (webView.getScrollY() >= ((webView.getContentHeight() - webView.getHeight()) * webView.getScale())) {
                            return true;
                        }
                    } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 800) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Returns early while the previous dialog is showing, so repeated Next taps or swipes at the
     * last question do not stack dialogs. Submit finishes the activity and saves the score as exit
     * does; Cancel stays on the last question.
     */
    public void showSubmitDialog(){
        if (submitDialog != null && submitDialog.isShowing()) return;
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("Do you want to submit quiz?");
        adb.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                finish();
                PaperQuestionDao _dao = new PaperQuestionDao(context);
                if (_dao.updatePaperResults(paperId, QuestionUtil.correctAnswers(questions).size())) {

                }
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        submitDialog = adb.create();
        submitDialog.setCancelable(false);
        submitDialog.show();
    }
}
