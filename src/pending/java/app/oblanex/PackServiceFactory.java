/*
 * Supplier that builds a new PackService on each get from nine injected suppliers. Six are called
 * at once and their results cast to the types PackService takes. The updater, clock and storage
 * suppliers are only wrapped through Providers.lazy, so none of them is called here. The first
 * cast holds because the constructor accepts only a ContextSupplier.
 */
package app.oblanex;

import android.content.Context;

import internal.Lazy;
import internal.ProviderSupplier;
import internal.Providers;
import internal.Supplier;

public final class PackServiceFactory implements Supplier {
    public final Supplier clockSupplier;
    public final Supplier contextSupplier;
    public final Supplier extractorSupplier;
    public final Supplier notifierSupplier;
    public final Supplier packStatesSupplier;
    public final Supplier sessionSupplier;
    public final Supplier statusSupplier;
    public final Supplier storageSupplier;
    public final Supplier updateSupplier;

    public PackServiceFactory(ContextSupplier contextSupplier, Supplier packStatesSupplier,
            Supplier notifierSupplier, ProviderSupplier updateSupplier,
            Supplier sessionSupplier, Supplier statusSupplier, Supplier clockSupplier,
            Supplier storageSupplier, Supplier extractorSupplier) {
        this.contextSupplier = contextSupplier;
        this.packStatesSupplier = packStatesSupplier;
        this.notifierSupplier = notifierSupplier;
        this.updateSupplier = updateSupplier;
        this.sessionSupplier = sessionSupplier;
        this.statusSupplier = statusSupplier;
        this.clockSupplier = clockSupplier;
        this.storageSupplier = storageSupplier;
        this.extractorSupplier = extractorSupplier;
    }

    @Override // internal.Supplier
    public final Object get() {
        Context context = ((ContextSupplier) this.contextSupplier).getContext();
        // The casts below show the roles: packStatesSupplier must yield a SessionManager and
        // notifierSupplier a StateBroadcaster.
        Object sessionManager = this.packStatesSupplier.get();
        Object broadcaster = this.notifierSupplier.get();
        Lazy updater = Providers.lazy(this.updateSupplier);
        Object session = this.sessionSupplier.get();
        Object status = this.statusSupplier.get();
        Lazy clock = Providers.lazy(this.clockSupplier);
        Lazy storage = Providers.lazy(this.storageSupplier);
        Object extractor = this.extractorSupplier.get();
        // Arguments must follow the PackService constructor order, and a supplier returning the
        // wrong type fails here with ClassCastException.
        return new PackService(context, (SessionManager) sessionManager,
                (StateBroadcaster) broadcaster, updater, (Session) session, (Status) status,
                clock, storage, (Extractor) extractor);
    }
}
