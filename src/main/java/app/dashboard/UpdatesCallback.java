/*
 * Retrofit callback for MostSavedFragment's article request. When the response succeeds and its
 * body reports a true status code, each item is appended to the fragment's adapter in order. Any
 * other response is only logged. In both cases the load-more footer is hidden and the content
 * shown.
 */
package app.dashboard;

import android.util.Log;

import com.torrevo.model.Updates.UpdatesRoot;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class UpdatesCallback implements Callback<UpdatesRoot> {
    final MostSavedFragment fragment;

    UpdatesCallback(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<UpdatesRoot> call, Response<UpdatesRoot> response) {

        if (response.isSuccessful() && response.body().getStatusCode()) {
            Log.i(MostSavedFragment.getFragmentTag(), "Query " + response.body().getData().size());
            for (int i = 0; i < response.body().getData().size(); i++) {

                fragment.adapter.addUpdate(response.body().getData().get(i));

            }
        } else {
            Log.i(MostSavedFragment.getFragmentTag(), "Error " + response.errorBody());

        }
        fragment.recyclerView.hideLoadMore();
        fragment.recyclerView.showContent();
    }

    @Override
    public void onFailure(Call<UpdatesRoot> call, Throwable t) {
        // On failure the footer is hidden and content shown before retry, so the retry view is the
        // state left on screen. The exception type only chooses the log line.
        fragment.recyclerView.hideLoadMore();
        fragment.recyclerView.showContent();
        fragment.recyclerView.showRetry();


        if (t instanceof ConnectException) {
            Log.e(MostSavedFragment.getFragmentTag(), "Error ConnectException");

        } else if (t instanceof SocketTimeoutException) {
            Log.e(MostSavedFragment.getFragmentTag(), "Error SocketTimeoutException");

        } else if (t instanceof com.google.gson.JsonSyntaxException) {
            Log.e(MostSavedFragment.getFragmentTag(), "Error JsonSyntaxException");

        } else {

            Log.e(MostSavedFragment.getFragmentTag(), "Error :", t);


        }
    }
}
