// Replacement for material-intro-screen's SlideFragment: one slide (layout
// res/layout/stub_intro_slide.xml) with the image, title and description SlideFragmentBuilder
// gave it; its colours are read by MaterialIntroActivity.
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrevo.R;

public class SlideFragment extends Fragment {

    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";

    int backgroundColor() {
        return getArguments().getInt(BACKGROUND_COLOR);
    }

    int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stub_intro_slide, container, false);
        Bundle args = getArguments();
        ImageView image = view.findViewById(R.id.stub_slide_image);
        if (args.getInt(IMAGE) != 0) {
            image.setImageResource(args.getInt(IMAGE));
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.stub_slide_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.stub_slide_description)).setText(args.getString(DESCRIPTION));
        return view;
    }
}
