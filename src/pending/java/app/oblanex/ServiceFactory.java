/*
 * Supplier that creates a new PeerConnectionObserver on each get. It passes the context from its
 * ContextSupplier along with the results of the session and extractor suppliers, cast to Session
 * and Extractor. A wrong type from either supplier fails with ClassCastException.
 */
package app.oblanex;

import android.content.Context;

import internal.Supplier;

public final class ServiceFactory implements Supplier {
    public final Supplier contextSupplier;
    public final Supplier sessionSupplier;
    public final Supplier extractorSupplier;

    public ServiceFactory(ContextSupplier contextSupplier, Supplier sessionSupplier,
            Supplier extractorSupplier) {
        this.contextSupplier = contextSupplier;
        this.sessionSupplier = sessionSupplier;
        this.extractorSupplier = extractorSupplier;
    }

    @Override // internal.Supplier
    public final Object get() {
        Context context = ((ContextSupplier) this.contextSupplier).getContext();
        Object session = this.sessionSupplier.get();
        Object extractor = this.extractorSupplier.get();
        return new PeerConnectionObserver(context, (Session) session, (Extractor) extractor);
    }
}
