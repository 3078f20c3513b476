/*
 * Wraps the app's default shared preferences with typed getters that fall back to fixed defaults,
 * and putters that reject null keys and string values before saving. getInstance keeps the first
 * instance it builds, so the Context passed on later calls is ignored. The public constructor can
 * still make other instances, which read the same default file.
 */
package app.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    public static AppPreferences getInstance(Context ctx) {
        if (_this != null) {
            return _this;
        }
        _this = new AppPreferences(ctx);
        return _this;
    }

    public AppPreferences(Context ctx) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public String getString(String field) {
        // A missing key reads as the empty string, so an absent key and a stored empty value look
        // the same.
        return this.prefs.getString(field, "");
    }

    public int getInt(String field) {
        return this.prefs.getInt(field, 0);
    }

    public int getIntOrDefault(String field, int defaultValue) {
        return this.prefs.getInt(field, defaultValue);
    }

    public boolean getBoolean(String field) {
        return this.prefs.getBoolean(field, false);
    }

    public boolean getBooleanDefaultTrue(String field) {
        return this.prefs.getBoolean(field, true);
    }

    public void putString2(String key, String value) {
        checkKey(key);
        checkValue(value);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value.
        this.prefs.edit().putString(key, value).apply();
    }

    public void putInt2(String key, int value) {
        checkKey(key);
        this.prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        checkKey(key);
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    private String defaultValue = "";
    private SharedPreferences prefs;
    private static AppPreferences _this;
}
