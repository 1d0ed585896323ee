package app.dashboard;

import android.util.Log;

import com.torrevo.model.Updates.UpdatesRoot;

import j.K;
import j.b_2;
import j.d_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Network callback for articles: success appends every returned item to the adapter, and either
 * way the footer loader is hidden.
 */
class UpdatesCallback implements d_2<UpdatesRoot> {
    final MostSavedFragment fragment;

    UpdatesCallback(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<UpdatesRoot> call, K<UpdatesRoot> response) {

        // Items are added only when the HTTP call succeeded and the body's status flag is true.
        // Other responses are only logged.
        if (response.d() && response.a().getStatusCode()) {
            Log.i(MostSavedFragment.getTag(), "Query " + response.a().getData().size());
            for (int i = 0; i < response.a().getData().size(); i++) {

                fragment.adapter.a(response.a().getData().get(i));

            }
        } else {
            Log.i(MostSavedFragment.getTag(), "Error " + response.c());

        }
        fragment.recyclerView.hideLoadMore();
        fragment.recyclerView.showContent();
    }

    @Override
    public void a(b_2<UpdatesRoot> call, Throwable t) {
        // On failure the content view is shown and then retry is shown over it. The error type
        // only changes the log message.
        fragment.recyclerView.hideLoadMore();
        fragment.recyclerView.showContent();
        fragment.recyclerView.showRetry();


        if (t instanceof ConnectException) {
            Log.e(MostSavedFragment.getTag(), "Error ConnectException");

        } else if (t instanceof SocketTimeoutException) {
            Log.e(MostSavedFragment.getTag(), "Error SocketTimeoutException");

        } else if (t instanceof c.c.c.E) {
            Log.e(MostSavedFragment.getTag(), "Error JsonSyntaxException");

        } else {

            Log.e(MostSavedFragment.getTag(), "Error :", t);


        }
    }
}
