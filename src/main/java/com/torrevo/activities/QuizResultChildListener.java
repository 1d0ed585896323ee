/*
 * Keeps a QuizResultActivity adapter in step with a Firebase Realtime Database list of QuizResult
 * children. Added children are appended, changed ones replace the entry with the same id (compared
 * ignoring case), and removed ones delete it. After each of these, the activity's rank view is
 * refreshed with the rank of the user id from AppPreferences and the adapter's item count.
 * Cancellation logs and shows a toast only when nothing is listed yet, and moves are only logged.
 */
package com.torrevo.activities;

import android.util.Log;
import android.widget.Toast;

import com.torrevo.model.Result.QuizResult;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import app.core.prefs.AppPreferences;

class QuizResultChildListener implements ChildEventListener {
    final QuizResultActivity activity;

    QuizResultChildListener(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        Log.i(activity.tag, "onChildRemoved: " + dataSnapshot.getKey());
        QuizResult quizResult = dataSnapshot.getValue(QuizResult.class);
        // A linear scan stops at the first entry whose id equals the removed one, ignoring case.
        // If none matches, nothing is removed, but the rank view is still refreshed.
        for (int index = 0; index < activity.adapter.getItemCount(); index++) {
            if (quizResult.getId().equalsIgnoreCase(activity.adapter.getResult(index).getId())) {
                activity.adapter.removeResult(index);
                break;
            }
        }
        // For example, after one of 5 results is removed, the count passed is 4 and the rank is
        // found among the remaining entries.
        activity.updateRankView(activity.adapter.findRank(AppPreferences.getUserId(activity.getApplicationContext())),
                activity.adapter.getItemCount());
    }

    // Replaces the matching result and refreshes the summary.
    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
        QuizResult quizResult = dataSnapshot.getValue(QuizResult.class);
        for (int index = 0; index < activity.adapter.getItemCount(); index++) {
            if (quizResult.getId().equalsIgnoreCase(activity.adapter.getResult(index).getId())) {
                // Only the first match is replaced; a later entry with the same id keeps its old
                // value.
                activity.adapter.updateResult(index, quizResult);
                break;
            }
        }
        // Recomputes the summary after every update, so the rank view follows the current item
        // count.
        activity.updateRankView(activity.adapter.findRank(AppPreferences.getUserId(activity.getApplicationContext())),
                activity.adapter.getItemCount());

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.w(activity.tag, "postComments:onCancelled", databaseError.toException());
        // The toast appears only when the list is empty, so a lost connection does not interrupt
        // results already shown.
        if (activity.adapter.getItemCount() <= 0) {
            Toast.makeText(activity, "No internat connection.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
        Log.i(activity.tag, "onChildAdded: " + dataSnapshot.getKey().toString());
        QuizResult quizResult = dataSnapshot.getValue(QuizResult.class);
        // No id check is made here, so each added child becomes a new entry.
        activity.adapter.addResult(quizResult);
        activity.updateRankView(activity.adapter.findRank(AppPreferences.getUserId(activity.getApplicationContext())),
                activity.adapter.getItemCount());

    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
        // Order changes are only logged; the adapter keeps its own ordering.
        Log.i(activity.tag, "onChildMoved: " + dataSnapshot.getKey());

    }

}
