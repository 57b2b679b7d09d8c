package app.measurement;

import com.google.android.gms.internal.measurement.eb_2;
import com.google.android.gms.internal.measurement.hb_2;

import java.util.List;

/**
 * Holds no state, so the single shared INSTANCE can be used everywhere.
 */
public final class BoolFlagSupplier implements ValueSupplier {

    public static final BoolFlagSupplier INSTANCE = new BoolFlagSupplier();

    @Override
    public final Object get() {
        // touches FlagCache so that it is initialized before the flag is read
        List flags = FlagCache.flags;
        return ((hb_2) eb_2.e.get()).a();
    }
}
