/*
 * One stateless class serves three callback roles. create returns a new, empty
 * ConcurrentSkipListMap on each call, and map returns its int argument unchanged. get takes the
 * value from the object held in xa_2.e through J() and casts it to int. Two shared instances are
 * exposed.
 */
package app.oblanex;

import com.google.android.gms.internal.measurement.wa_2;
import com.google.android.gms.internal.measurement.xa_2;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import functions.IntMapper;
import app.measurement.FlagCache;
import app.measurement.ValueSupplier;

public final class CollectionFactory implements Factory, ValueSupplier, IntMapper {
    public static final CollectionFactory mapFactory = new CollectionFactory();
    public static final CollectionFactory intFactory = new CollectionFactory();

    @Override // assetdelivery.Factory
    public Object create() {
        return new ConcurrentSkipListMap<>();
    }

    @Override // functions.IntMapper
    public int map(int i) {
        return i;
    }

    @Override // app.measurement.ValueSupplier
    public Object get() {
        List flags = FlagCache.flags;
        return (int) ((wa_2) xa_2.e.get()).J();
    }
}
