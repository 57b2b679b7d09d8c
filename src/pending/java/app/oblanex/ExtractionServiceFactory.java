/*
 * Supplier that assembles a new ExtractionService on every get call from the injected suppliers.
 * It calls the suppliers, casts their results to concrete types, and builds the service's base
 * directory from the context's external files directory and an optional name. The notifier
 * supplier is not called here; it is wrapped through Providers.lazy instead.
 */
package app.oblanex;

import android.content.Context;

import java.io.File;

import internal.Lazy;
import internal.ProviderSupplier;
import internal.Providers;
import internal.Supplier;

public final class ExtractionServiceFactory implements Supplier {
    public final Supplier contextSupplier;
    public final Supplier extractorSupplier;
    public final Supplier fileNameSupplier;
    public final Supplier notifierSupplier;
    public final Supplier packServiceSupplier;
    public final Supplier sessionSupplier;
    public final Supplier statusSupplier;

    public ExtractionServiceFactory(Supplier fileNameSupplier,
            ProviderSupplier packServiceSupplier, Supplier sessionSupplier,
            ContextSupplier contextSupplier, Supplier statusSupplier,
            Supplier notifierSupplier, Supplier extractorSupplier) {
        this.fileNameSupplier = fileNameSupplier;
        this.packServiceSupplier = packServiceSupplier;
        this.sessionSupplier = sessionSupplier;
        this.contextSupplier = contextSupplier;
        this.statusSupplier = statusSupplier;
        this.notifierSupplier = notifierSupplier;
        this.extractorSupplier = extractorSupplier;
    }

    @Override // internal.Supplier
    public final Object get() {
        String str = (String) this.fileNameSupplier.get();
        Object packServiceValue = this.packServiceSupplier.get();
        Object sessionValue = this.sessionSupplier.get();
        // contextSupplier is stored as a plain Supplier, but the constructor only accepts a
        // ContextSupplier, so this cast holds for every instance.
        Context context = ((ContextSupplier) this.contextSupplier).getContext();
        Object statusValue = this.statusSupplier.get();
        Lazy notifier = Providers.lazy(this.notifierSupplier);
        Object extractorValue = this.extractorSupplier.get();
        Object logger = ExtractionService.logger;
        // These casts run only after every supplier has been called, and a supplier returning
        // another type fails here with ClassCastException.
        PackService packService = (PackService) packServiceValue;
        Session session = (Session) sessionValue;
        StatusHolder statusHolder = (StatusHolder) statusValue;
        Extractor extractor = (Extractor) extractorValue;
        // The optional name selects a subdirectory of the external files directory.
        File file;
        // With name "packs", the directory is the external files directory plus "packs"; with
        // null, it is that directory itself.
        if (str != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            file = new File(externalFilesDir, str);
        } else {
            file = context.getExternalFilesDir(null);
        }
        return new ExtractionService(file, packService, context, statusHolder, notifier);
    }
}
