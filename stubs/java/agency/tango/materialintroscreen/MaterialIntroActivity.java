// Replacement for material-intro-screen's MaterialIntroActivity (served by no reachable registry).
// Shows the added slides one at a time (layout res/layout/stub_intro_activity.xml): each slide's
// background colour fills the screen and its buttons colour tints Back and Next; Next moves to
// the following slide, and after the last one onLastSlidePassed is called. hideBackButton hides
// Back.
package agency.tango.materialintroscreen;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torrevo.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private int position = -1;
    private boolean backHidden;
    private Button backButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_intro_activity);
        backButton = findViewById(R.id.stub_intro_back);
        nextButton = findViewById(R.id.stub_intro_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < slides.size() - 1) {
                    showSlide(position + 1);
                } else {
                    onLastSlidePassed();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    showSlide(position - 1);
                }
            }
        });
    }

    public void addSlide(SlideFragment slideFragment) {
        slides.add(slideFragment);
        if (position < 0) {
            showSlide(0);
        } else {
            updateButtons();
        }
    }

    public void hideBackButton() {
        backHidden = true;
        updateButtons();
    }

    /** Called when Next is pressed on the last slide. */
    public void onLastSlidePassed() {
    }

    private void showSlide(int index) {
        position = index;
        SlideFragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.stub_intro_slide_container, slide)
                .commit();
        findViewById(R.id.stub_intro_root).setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this, slide.buttonsColor()));
        nextButton.setBackgroundTintList(tint);
        backButton.setBackgroundTintList(tint);
        updateButtons();
    }

    private void updateButtons() {
        if (position < 0) {
            return;
        }
        backButton.setVisibility(backHidden || position == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setText(position == slides.size() - 1 ? "Done" : "Next");
        ((TextView) findViewById(R.id.stub_intro_position)).setText((position + 1) + " / " + slides.size());
    }
}
