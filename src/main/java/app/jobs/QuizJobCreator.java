/*
 * Maps each of the four job tags to a new AppStartup, which branches on the tag itself; any other
 * tag yields null, so no job is created for it.
 */
package app.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class QuizJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        switch (tag) {
            case "start_app":
                return new AppStartup();
            case "daily_quiz":
                return new AppStartup();
            case "current_quiz":
                return new AppStartup();
            case "update_service":
                return new AppStartup();
            default:
                return null;
        }
    }
}
