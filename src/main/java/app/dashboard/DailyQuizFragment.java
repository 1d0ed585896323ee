/*
 * Lists the quizzes of one type, read from DailyQuizDao. The type comes from the arguments given
 * to newInstance. Tapping a quiz starts it for result with code 152, but only when the device is
 * online and a user email is stored; a RESULT_OK return reloads the list from the store. Tapping
 * the score opens the result screen for that quiz.
 */
package app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DailyQuizAdapter;
import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import com.torrevo.R;
import com.torrevo.activities.QuestionDailyQuizActivity;
import com.torrevo.activities.QuizResultActivity;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.Quiz.DailyQuiz;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdView;

public class DailyQuizFragment extends Fragment implements ItemClickListener {

    private Context appContext;
    private WidgetCustomRecyclerView recyclerView;
    private DailyQuizAdapter adapter;
    private static final String TAG="l";

    String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";



    public static DailyQuizFragment newInstance(int filterType) {

        Bundle args = new Bundle();
        args.putInt("quiz_type",filterType);
        DailyQuizFragment fragment = new DailyQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

      return inflater.inflate(R.layout.fragment_daily_quiz, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports row clicks back to this fragment through ItemClickListener.
        adapter = new DailyQuizAdapter(getActivity(),this);
        recyclerView.setAdapter(adapter);

        AdView mAdView = view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        mAdView.loadAd(adRequest.build());



        // The list loads once per created view; after that, only a finished quiz reloads it.
        loadQuizzes();
    }
    /**
     * Reads quiz_type from the arguments, so the fragment must be built by newInstance. The
     * adapter is cleared before rows are added, so each call replaces the list. A null or empty
     * cursor leaves the list empty with the retry view shown.
     */
    private void loadQuizzes(){
        int quiz_type = getArguments().getInt("quiz_type");
        DailyQuizDao quizDao = new DailyQuizDao(appContext);
        Cursor cursor = quizDao.queryByQuizType(quiz_type);
        adapter.clear();
        if (cursor!=null&&cursor.getCount()>0){
            while (cursor.moveToNext()){
                DailyQuiz quiz = new DailyQuiz();
                quiz.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                quiz.setQuizName(cursor.getString(cursor.getColumnIndex("Name")));
                quiz.setTimeSt(cursor.getString(cursor.getColumnIndex("TimeSt")));
                quiz.setTotalQue(cursor.getInt(cursor.getColumnIndex("TotalQue")));
                quiz.setTotalCorrect(cursor.getInt(cursor.getColumnIndex("TotalCorrect")));
                quiz.setQuizType(cursor.getInt(cursor.getColumnIndex("QuizType")));
                quiz.setIsAttempted(cursor.getInt(cursor.getColumnIndex("IS_ATTEMPTED")));
                adapter.addQuiz(quiz);
            }

        }else {
            recyclerView.showRetry();
        }
        if (cursor!=null) cursor.close();



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult: ");

        // Only the quiz screen started with 152 and finishing with RESULT_OK triggers a reload;
        // other results are ignored.
        if (resultCode==Activity.RESULT_OK&&requestCode==152) {
            Log.i(TAG, "onActivityResult: 2");

            loadQuizzes();
        }

    }

    @Override
    public void onItemClick(View v, int position) {
        // Dispatches on the clicked view: the row root starts the quiz and the score text shows
        // its result.
        switch (v.getId()){
            case R.id.container_root:
                if (NetworkUtil.isNetworkAvailable(appContext)) {

                    // A missing email shows a login prompt. Its button, through
                    // LoginDialogListener, signs out and opens the sign-in screen.
                    if (TextUtils.isEmpty(AppPreferences.getUserEmail(getActivity()))){
                        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
                                builder.setMessage("Please login to continue.");
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Login",
                                        new LoginDialogListener(DailyQuizFragment.this));

                                AlertDialog alert = builder.create();
                                alert.show();

                        return;
                    }
                    Intent intent = new Intent(getActivity(), QuestionDailyQuizActivity.class);
                    // The selected quiz goes to the quiz screen as the daily_quiz extra.
                    intent.putExtra("daily_quiz", adapter.getQuiz(position));
                    startActivityForResult(intent,152);
                }else {
                    Toast.makeText(getActivity(), "No internet connection, Please turn on", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.txtTotalScore:
                Intent intent = new Intent(getActivity(), QuizResultActivity.class);
                intent.putExtra("daily_quiz", adapter.getQuiz(position));
                // Unlike starting a quiz, this path needs neither a network connection nor a
                // stored email.
                intent.putExtra("is_submit_result",false);
                startActivity(intent);

                break;

        }
    }




}
