/*
 * Boolean setting stored in the host's SharedPreferences under one key. It is read lazily once and
 * then cached in memory, and writes update both the stored preference and the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class BooleanPreference {
    public boolean value;
    public boolean loaded;
    public final String key;
    public final boolean defaultValue;
    public final MeasurementHost storage;

    public BooleanPreference(MeasurementHost storage, String key, boolean defaultValue) {
        this.storage = storage;
        // Rejects a null or empty key before it is kept.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean newValue) {
        SharedPreferences.Editor editor = this.storage.getSharedPreferences().edit();
        editor.putBoolean(this.key, newValue);
        editor.apply();
        this.value = newValue;
    }

    public final boolean getValue() {
        // The first call reads the stored value, falling back to defaultValue when the key is
        // absent; later calls return the cached value.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.storage.getSharedPreferences().getBoolean(this.key, this.defaultValue);
        }

        return this.value;
    }
}
