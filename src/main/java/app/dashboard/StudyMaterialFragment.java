/*
 * Builds the study-material dashboard: a banner ad and five cards. Each card gets a small listener
 * object that receives this fragment and starts the matching screen. The listeners read the
 * context and activity fields directly, and those fields are set in onCreate, which runs before
 * the view exists. The two favourite cards first check the local stores for saved items and show a
 * toast instead of navigating when there are none.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;

import com.torrevo.R;
import com.torrevo.application.BaseApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StudyMaterialFragment extends Fragment {

    /**
     * Package-private, like the fields below, so the listener classes in this package can reach
     * the fragment's state.
     */
    CardView myArticlesCard, myQuestionsCard, mockTestCard, questionCard, mostSavedCard;
    Context context;
    BaseApplication app;
    /**
     * Holds the activity attached when onCreate ran; the listeners that read it start activities
     * and show toasts from it.
     */
    Activity activity;

    public static StudyMaterialFragment newInstance() {

        StudyMaterialFragment fragment = new StudyMaterialFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_material, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registering this device ID makes AdMob serve test ads to that device.
        builder.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        questionCard = (CardView) view.findViewById(R.id.card_question);
        questionCard.setOnClickListener(new OpenQuestionSubjectListener(this));

        mockTestCard = (CardView) view.findViewById(R.id.card_mock_test);
        mockTestCard.setOnClickListener(new OpenMockTestListListener(this));

        myQuestionsCard = (CardView) view.findViewById(R.id.card_my_questions);
        myQuestionsCard.setOnClickListener(new OpenFavouriteQuestionsListener(this));

        myArticlesCard = (CardView) view.findViewById(R.id.card_my_articles);
        myArticlesCard.setOnClickListener(new OpenFavouriteArticlesListener(this));


        mostSavedCard = (CardView) view.findViewById(R.id.card_most_saved);
        mostSavedCard.setOnClickListener(new OpenSavedArticlesListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The Application object is stored twice: as a plain Context for the DAOs and as
        // BaseApplication. Unlike the activity field, it lives for the whole process.
        context = getActivity().getApplication();
        app = (BaseApplication) getActivity().getApplication();

    }
}
