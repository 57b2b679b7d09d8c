package app.measurement;

import config.Config;
import app.thread.TextHelper;

/**
 * A named configuration option with a default value, resolved through a {@link ValueSupplier}.
 */
public final class Flag<V> {
    /**
     * Guards writes to the cached values of all flags.
     */
    public static final Object REFRESH_LOCK = new Object();
    /**
     * Per-flag lock, briefly acquired before a value is resolved.
     */
    public final Object lock = new Object();
    /**
     * volatile so that main-thread reads see values stored by worker threads, which write under
     * REFRESH_LOCK.
     */
    public volatile V cachedValue = null;
    public final String name;
    /**
     * Value returned when no other value can be resolved.
     */
    public final V defaultValue;
    public final V overrideValue;
    /**
     * A supplier reading the value from a storage backend.
     */
    public final ValueSupplier<V> supplier;

    /**
     * @param name          -> The flag configuration option's name
     * @param defaultValue  -> The flag configuration option's default value
     * @param overrideValue -> A value stored alongside the default
     * @param supplier      -> A supplier reading the value from a storage backend
     */
    public Flag(String name, Object defaultValue, Object overrideValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = (V) defaultValue;
        this.overrideValue = (V) overrideValue;
        this.supplier = supplier;
    }

    /**
     * A non-null argument wins. With no context the default is returned. On the main thread the
     * cached value, or else the default, is returned. Otherwise every flag in FlagCache is
     * refreshed, then this flag's supplier is called.
     */
    public final V resolve(V value) {
        synchronized (lock) {
        }
        if (value != null) {
            return value;
        }
        // Until Config.context is set, only defaults are returned.
        if (Config.context == null) {
            return defaultValue;
        }
        synchronized (REFRESH_LOCK) {
            if (TextHelper.isMainThread()) {
                // Suppliers are never run on the main thread; use what is cached instead.
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }

        // Refresh the cached values of all known flags.
        try {
            // A SecurityException from any supplier ends this loop, and flags after it keep their
            // old cached values.
            for (Flag flag : FlagCache.flags) {
                if (TextHelper.isMainThread()) {
                    throw new IllegalStateException(
                            "Refreshing flag cache must be done on a worker thread.");
                }
                // A supplier that throws IllegalStateException caches null, so later main-thread
                // reads get the default.
                Object flagValue = null;
                try {
                    if (flag.supplier != null) {
                        flagValue = flag.supplier.get();
                    }
                } catch (IllegalStateException e) {
                }
                synchronized (REFRESH_LOCK) {
                    flag.cachedValue =
                            (V) flagValue;
                }
            }
        } catch (SecurityException se) {
        }

        if (supplier == null) {
            return defaultValue;
        } else {
            try {
                // The supplier is called again even though the refresh may just have cached its
                // value; the result comes from this call, not the cache.
                value = supplier.get();
                return value;
            } catch (SecurityException se) {
            } catch (IllegalStateException e) {
            }
            // If an error occurred resolving the value, then use the default value.
            return defaultValue;
        }
    }

    // Always fails; a flag needs a name, values and a supplier.
    public Flag() {
        throw null;
    }
}
