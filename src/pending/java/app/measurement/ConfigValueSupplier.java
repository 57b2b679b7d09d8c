package app.measurement;

import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.measurement.pb_2;

import java.util.List;

/**
 * Holds no state, so the single shared INSTANCE can be used everywhere.
 */
public final class ConfigValueSupplier implements ValueSupplier {

    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        // touches FlagCache so that it is initialized before the flag is read
        List flags = FlagCache.flags;
        return ((ob_2) pb_2.e.get()).c();
    }
}
