/*
 * Static helpers that each open an editor on the given SharedPreferences, put one boolean or int
 * under the key and apply it; the private constructor blocks instances.
 */
package common.util.prefs.helper;

import android.content.SharedPreferences;

/** Writes one value to SharedPreferences; SharedPreferenceApplication's setters share it. */
public final class TextHelper {
    private TextHelper() {
    }

    public static void saveBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void saveInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
