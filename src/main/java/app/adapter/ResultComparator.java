/*
 * Orders quiz results for a leaderboard: higher percentage first, and on equal percentages the
 * shorter elapsed time first. Example: 70% in 90 comes before 70% in 120.
 */
package app.adapter;

import com.torrevo.model.Result.QuizResult;

import java.util.Comparator;

class ResultComparator implements Comparator<QuizResult> {
    final ResultListAdapter adapter;

    ResultComparator(ResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(QuizResult result1, QuizResult result2) {
        int percentageCompare = Double.valueOf(result2.getPercentage()).compareTo(result1.getPercentage());
        return percentageCompare == 0 ? Double.valueOf(result1.getTimeElapsed()).compareTo(result2.getTimeElapsed()) : percentageCompare;
    }
}
