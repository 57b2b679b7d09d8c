/*
 * Provides one shared ValueSupplier whose get fetches an object through a static holder and
 * returns its T result cast to int.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.wa_2;
import com.google.android.gms.internal.measurement.xa_2;

import java.util.List;

public final class FlagSupplier implements ValueSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagCache.flags;
        return (int) ((wa_2) xa_2.e.get())
                .T();
    }
}
