package com.torrevo.common;

/**
 * Names shared by the preference store and the screens that write to it directly.
 */
public class Constants {
    public static final String EXAM_PREF_NAME = "exam_preferences";
    public static final String TUTORIAL_VIEW = "tutorial_view";
}
