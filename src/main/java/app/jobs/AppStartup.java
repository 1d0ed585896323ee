/*
 * Schedules four daily jobs with the job library and, when one runs, starts the component tied to
 * its tag. scheduleJobs registers each tag with a daily time window. QuizJobCreator turns each of
 * those tags into an AppStartup, whose onRunJob switches on the tag to open MainActivity or to
 * start ServiceQuizGenerator or ServiceUpdates.
 */
package app.jobs;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.torrevo.Service.ServiceQuizGenerator;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.MainActivity;

import java.util.concurrent.TimeUnit;

public class AppStartup extends Job {
    public static void scheduleJobs()
    {
        JobRequest.Builder dailyQuizJob = new JobRequest.Builder("daily_quiz");
        // setUpdateCurrent replaces an existing request with the same tag, so calling scheduleJobs
        // again does not stack duplicates.
        dailyQuizJob.setUpdateCurrent(true);
        // The window is given as offsets from midnight: 16 to 21 hours lets the job run sometime
        // between 16:00 and 21:00.
        DailyJob.schedule(dailyQuizJob, TimeUnit.HOURS.toMillis(16), TimeUnit.HOURS.toMillis(21));

        JobRequest.Builder currentQuizJob = new JobRequest.Builder("current_quiz");
        currentQuizJob.setUpdateCurrent(true);
        DailyJob.schedule(currentQuizJob, TimeUnit.HOURS.toMillis(5), TimeUnit.HOURS.toMillis(12));

        JobRequest.Builder updateServiceJob = new JobRequest.Builder("update_service");
        updateServiceJob.setUpdateCurrent(true);
        DailyJob.schedule(updateServiceJob, TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(23));

        JobRequest.Builder startAppJob = new JobRequest.Builder("start_app");
        startAppJob.setUpdateCurrent(true);
        DailyJob.schedule(startAppJob, TimeUnit.HOURS.toMillis(5), TimeUnit.HOURS.toMillis(23));
    }

    @Override
    protected Result onRunJob(Params params) {
        Log.i("DailyQuizJob", "onRunJob: "+params.getTag());
        // Tags must match those scheduled above and in QuizJobCreator; an unknown tag falls
        // through and still reports success.
        switch (params.getTag()) {
            case "start_app":
                Intent appStartIntent = new Intent(getContext(), MainActivity.class);
                // A job runs outside any activity, so starting one needs a new task.
                appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(appStartIntent);
                break;
            case "daily_quiz":
                Intent dailyQuizIntent = new Intent(getContext(), ServiceQuizGenerator.class);
                // This job and current_quiz start the same service and differ only in this
                // quiz_types extra.
                dailyQuizIntent.putExtra("quiz_types", 2);
                // From Android O on, the service is started with startForegroundService; earlier
                // versions use startService.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    getContext().startService(dailyQuizIntent);
                } else {
                    getContext().startForegroundService(dailyQuizIntent);
                }
                break;
            case "current_quiz":
                Intent currentQuizIntent = new Intent(getContext(), ServiceQuizGenerator.class);
                currentQuizIntent.putExtra("quiz_types", 1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    getContext().startService(currentQuizIntent);
                } else {
                    getContext().startForegroundService(currentQuizIntent);
                }
                break;
            case "update_service":
                Intent updateIntent = new Intent(getContext(), ServiceUpdates.class);
                updateIntent.putExtra("isCallForNew", true);
                updateIntent.putExtra("topic_type", "All");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    getContext().startService(updateIntent);
                } else {
                    getContext().startForegroundService(updateIntent);
                }
                break;
        }
        return Result.SUCCESS;
    }
}
