/*
 * Static wrapper over one private SharedPreferences file. Each getter reads a key with a fixed
 * default, and each setter writes through apply(), so later reads in the process see the value at
 * once while the disk write happens in the background. AppSettings is stored as a single Gson JSON
 * string. No state is held here: every call looks the file up again through the given Context.
 */
package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrevo.common.Constants;
import com.torrevo.model.AppSettings;

/**
 * The app's one preference store, in the file Constants.EXAM_PREF_NAME.
 */
public class AppPreferences {
    private static final String SETTINGS = "app_settings";
    private static final String EXAM = "exam";
    private static final String LANGUAGE = "language";
    private static final String USER_ID = "user_id";
    private static final String LOGIN_TYPE = "login_type";
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String IMAGE = "image";
    private static final String FONT_SIZE = "font_size";
    private static final String SUBJECTS_SAVED = "subjects_saved";
    private static final String FIRST_RUN = "first_run";
    private static final String INSTALL_TIME = "install_time";
    /**
     * Prefix only: the subject is appended, so each subject keeps its own entry, e.g. subject
     * "History" uses key "last_question_History".
     */
    private static final String LAST_QUESTION = "last_question_";
    private static final String ORG_ID = "org_id";
    private static final String INTRODUCTION = "show_introduction";
    private static final String HINT = "hint_enabled";
    /**
     * Used both as getFontSize's value when nothing is stored and as the reset value in
     * setFontSize(false).
     */
    public static final int DEFAULT_FONT_SIZE = 16;

    /**
     * MODE_PRIVATE restricts the file to this app; the lookup is repeated on every call rather
     * than cached.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.EXAM_PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * apply() returns before the write reaches disk and reports no failure.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveSettings(Context context, AppSettings settings) {
        // The whole settings object is replaced on each save; getAppSettings reads the same key
        // back.
        putString(context, SETTINGS, new Gson().toJson(settings));
    }

    /** The saved server settings; never null. */
    public static AppSettings getAppSettings(Context context) {
        AppSettings settings = new Gson().fromJson(getString(context, SETTINGS, ""), AppSettings.class);
        // A null from Gson is replaced by a default-constructed AppSettings, which is how the
        // never-null promise is kept.
        return settings == null ? new AppSettings() : settings;
    }

    public static void setExamType(Context context, String exam) {
        putString(context, EXAM, exam);
    }

    public static String getExam(Context context) {
        // "MPSC" is also the value ServiceQBank compares against to choose the current-affairs
        // subject id.
        return getString(context, EXAM, "MPSC");
    }

    public static void setLanguage(Context context, String language) {
        putString(context, LANGUAGE, language);
    }

    public static String getLanguage(Context context) {
        return getString(context, LANGUAGE, "English");
    }

    public static void setUserId(Context context, String userId) {
        putString(context, USER_ID, userId);
    }

    public static String getUserId(Context context) {
        // Gives an empty string rather than null when no user id is stored; the other user getters
        // below behave the same way.
        return getString(context, USER_ID, "");
    }

    public static void setLoginType(Context context, String loginType) {
        putString(context, LOGIN_TYPE, loginType);
    }

    /**
     * Reads the key that setLoginType writes.
     */
    public static String getLoginBy(Context context) {
        return getString(context, LOGIN_TYPE, "");
    }

    public static void setUserEmail(Context context, String email) {
        putString(context, EMAIL, email);
    }

    public static String getUserEmail(Context context) {
        return getString(context, EMAIL, "");
    }

    public static void setUserName(Context context, String name) {
        putString(context, NAME, name);
    }

    public static String getUserName(Context context) {
        return getString(context, NAME, "");
    }

    public static void setUserImage(Context context, String image) {
        putString(context, IMAGE, image);
    }

    public static String getUserImage(Context context) {
        return getString(context, IMAGE, "");
    }

    public static String getOrgId(Context context) {
        return getString(context, ORG_ID, "");
    }

    public static int getFontSize(Context context) {
        return prefs(context).getInt(FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public static void setFontSize(Context context, int size) {
        prefs(context).edit().putInt(FONT_SIZE, size).apply();
    }

    /** Called with false to go back to the default size. */
    public static void setFontSize(Context context, boolean keep) {
        // With true nothing is written, so the stored size stays as it was.
        if (!keep) setFontSize(context, DEFAULT_FONT_SIZE);
    }

    public static void setSubjectsSaved(Context context, boolean saved) {
        prefs(context).edit().putBoolean(SUBJECTS_SAVED, saved).apply();
    }

    public static boolean isSubjectsSaved(Context context) {
        // Stays false until setSubjectsSaved(true) has been stored.
        return prefs(context).getBoolean(SUBJECTS_SAVED, false);
    }

    public static boolean isFirstRun(Context context) {
        // A fresh install has no value, so this reads true until setFirstRun(false) is stored.
        return prefs(context).getBoolean(FIRST_RUN, true);
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    /** The time the rate prompt counts from; 0 means it is not shown again. */
    public static long getInstallTime(Context context) {
        // Before setInstallTime is first called this also returns 0.
        return prefs(context).getLong(INSTALL_TIME, 0L);
    }

    public static void setInstallTime(Context context, long time) {
        prefs(context).edit().putLong(INSTALL_TIME, time).apply();
    }

    public static void saveLastQuestion(Context context, String subject, int questionId) {
        // Overwrites any earlier id for the same subject; other subjects are untouched.
        prefs(context).edit().putInt(LAST_QUESTION + subject, questionId).apply();
    }

    public static int getLastQuestion(Context context, String subject) {
        // Returns 0 for a subject with nothing saved.
        return prefs(context).getInt(LAST_QUESTION + subject, 0);
    }

    public static boolean shouldShowIntroduction(Context context) {
        return prefs(context).getBoolean(INTRODUCTION, true);
    }

    public static boolean isShowTutorial(Context context) {
        // The key name comes from Constants rather than this class, but it is read from the same
        // preference file.
        return prefs(context).getBoolean(Constants.TUTORIAL_VIEW, true);
    }

    public static boolean isHintEnabled(Context context) {
        return prefs(context).getBoolean(HINT, true);
    }
}
