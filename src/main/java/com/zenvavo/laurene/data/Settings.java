/*
 * Reads and writes the app's settings in the default SharedPreferences through one shared
 * instance, so every call looks the value up again and sees the latest write. The calculator mode
 * flags are only read here. The applied full-screen flag and the rating prompt's date and count
 * also have setters. Each setter uses apply(), which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.zenvavo.laurene.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * The app's own settings: the calculator modes that the settings screen stores, and the state of
 * the rating prompt. All live in the default SharedPreferences.
 */
@SuppressWarnings("deprecation")
public class Settings {
    private static final String KEY_LEGACY_MODE = "LegacyMode";
    private static final String KEY_FAST_FRACTIONS_MODE = "FastFractionsMode";
    private static final String KEY_TRIG_MODE = "TrigMode";
    /** The full-screen check box of the settings screen. */
    private static final String KEY_PERSISTENT_FULL_SCREEN_MODE = "FullScreenMode";
    /** The full-screen mode the calculator applies. */
    private static final String KEY_FULL_SCREEN_MODE = "FullScreenModeApplied";
    private static final String KEY_RATING_PROMPT_DATE = "RatingPromptDate";
    private static final String KEY_RATING_PROMPT_COUNT = "RatingPromptCount";

    /**
     * Created when the class loads, and the private constructor keeps it the only instance. It
     * holds no state of its own.
     */
    private static final Settings instance = new Settings();

    private Settings() {
    }

    public static Settings getInstance() {
        return instance;
    }

    /**
     * Every getter and setter fetches the preferences again from the given context instead of
     * caching them.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isLegacyMode(Context context) {
        return preferences(context).getBoolean(KEY_LEGACY_MODE, false);
    }

    public boolean isFastFractionsMode(Context context) {
        return preferences(context).getBoolean(KEY_FAST_FRACTIONS_MODE, false);
    }

    public boolean isTrigMode(Context context) {
        return preferences(context).getBoolean(KEY_TRIG_MODE, false);
    }

    public boolean isPersistentFullScreenMode(Context context) {
        return preferences(context).getBoolean(KEY_PERSISTENT_FULL_SCREEN_MODE, false);
    }

    public boolean isFullScreenMode(Context context) {
        return preferences(context).getBoolean(KEY_FULL_SCREEN_MODE, false);
    }

    public void setFullScreenMode(Context context, boolean fullScreen) {
        preferences(context).edit().putBoolean(KEY_FULL_SCREEN_MODE, fullScreen).apply();
    }

    /**
     * @return the date of the last rating prompt; time 0 when the timer has not started
     */
    public Date getRatingPromptDate(Context context) {
        // Stored as milliseconds since the epoch, the same value that setRatingPromptDate writes
        // with getTime().
        return new Date(preferences(context).getLong(KEY_RATING_PROMPT_DATE, 0));
    }

    public void setRatingPromptDate(Context context, Date date) {
        // date must not be null. Only its millisecond value is kept, so a later change to the Date
        // object is not saved.
        preferences(context).edit().putLong(KEY_RATING_PROMPT_DATE, date.getTime()).apply();
    }

    public int getRatingPromptCount(Context context) {
        return preferences(context).getInt(KEY_RATING_PROMPT_COUNT, 0);
    }

    public void setRatingPromptCount(Context context, int count) {
        preferences(context).edit().putInt(KEY_RATING_PROMPT_COUNT, count).apply();
    }
}
