/*
 * Supplier that wraps whatever PackStorage its source returns in a new ExtractorImpl on each get
 * call.
 */
package app.oblanex;

import internal.Supplier;

public final class ExtractorProvider implements Supplier {
    public final Supplier source;

    public ExtractorProvider(Supplier supplier) {
        this.source = supplier;
    }

    @Override // internal.Supplier
    public final Object get() {
        return new ExtractorImpl((PackStorage) this.source.get());
    }
}
