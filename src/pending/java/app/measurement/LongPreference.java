/*
 * Wraps one long value in the host's SharedPreferences under a fixed key. It reads the value on
 * first use and keeps an in-memory copy afterwards.
 */
package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class LongPreference {
    public final MeasurementHost preferences;
    public final String key;
    public final long defaultValue;

    public boolean loaded;
    public long cachedValue;

    public LongPreference(MeasurementHost measurementHost, String key, long defaultValue) {
        preferences = measurementHost;
        // An empty or null key throws before any field but preferences is set.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // Preferences are read only on the first call; later calls return the cached copy.
        if (!loaded) {
            loaded = true;
            cachedValue = preferences.getPreferences().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    /**
     * apply saves to storage in the background. cachedValue is updated here, but loaded is not
     * set.
     */
    public final void setValue(long value) {
        SharedPreferences.Editor edit = preferences.getPreferences().edit();
        edit.putLong(key, value);
        edit.apply();
        cachedValue = value;
    }
}
