package com.torrevo.common;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import app.core.prefs.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date and time helpers. Result time stamps are written and read in one pattern, in UTC, so a
 * time stamp saved on one device reads the same on another.
 */
public class TimeUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Prepares what later screens expect before the first screen is chosen: the exam. */
    public static void init(Context context) {
        setDefaultExam(context);
    }

    /** Writes the exam preference: the one already chosen, else the default "MPSC". */
    public static void setDefaultExam(Context context) {
        AppPreferences.setExamType(context, AppPreferences.getExam(context));
    }

    private static SimpleDateFormat dateTimeFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String formatDateTime(Calendar calendar) {
        return dateTimeFormat().format(calendar.getTime());
    }

    /** Returns null when the text is not in the pattern. */
    public static Calendar parseDateTime(String dateTime) {
        try {
            Date date = dateTimeFormat().parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** "5 minutes ago", "2 days ago" and so on. */
    public static String formatTimeAgo(long time, Activity activity) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The time taken to finish a quiz, e.g. "Finished in 1 min 30 sec"; "" for no time. */
    public static String formatFinishTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        if (minutes > 0) {
            return String.format(Locale.US, "Finished in %d min %d sec", minutes, seconds);
        }
        return String.format(Locale.US, "Finished in %d sec", seconds);
    }

    /** A play position or length as m:ss, or h:mm:ss from one hour on. */
    public String formatTime(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** The position as a percentage (0-100) of the length, for the seek bar. */
    public int getProgress(long currentPosition, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) (currentPosition * 100 / duration);
    }

    /** The inverse of getProgress: a seek bar percentage back to a position in the length. */
    public int computePercentOfTime(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}
