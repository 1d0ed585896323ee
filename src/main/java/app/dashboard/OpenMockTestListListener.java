/*
 * Click handler for the mock-test card. It starts MockTestListActivity with no extras, from
 * whichever activity the fragment is attached to at click time.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.torrevo.activities.MockTestListActivity;

class OpenMockTestListListener implements View.OnClickListener {

    final StudyMaterialFragment fragment;

    OpenMockTestListListener(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent mocktestIntent = new Intent(fragment.getActivity(), MockTestListActivity.class);
        fragment.startActivity(mocktestIntent);
    }
}
