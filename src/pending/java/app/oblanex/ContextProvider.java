/*
 * Supplier that builds a new NotificationHelper from its ContextSupplier's context on every get
 * call.
 */
package app.oblanex;

import internal.Supplier;

public final class ContextProvider implements Supplier {
    public Object contextSupplier;

    public ContextProvider(ContextSupplier contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override // internal.Supplier
    public final Object get() {
        return new NotificationHelper(((ContextSupplier) this.contextSupplier).getContext());
    }
}
