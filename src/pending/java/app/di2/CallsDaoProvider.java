/*
 * Produces a different object depending on the kind fixed at construction. Kind 0 returns the
 * database's callsDao() after a null check. Kind 1 builds a new ReportRepository around the
 * ReportApi taken from the source provider. Any other value, such as 2, reads the ModuleSource's
 * options and returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import reports.ReportApi;
import reports.ReportRepository;
import rtc.ModuleSource;

public final class CallsDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Source type follows kind: 0 an AlriliaDatabaseFactory, 1 a provider of ReportApi, anything else a
     * ModuleSource.
     */
    public CallsDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                var callsDao = ((AlriliaDatabaseFactory) this.source).database.callsDao();
                Preconditions.checkNotNullFromProvides(callsDao);
                return callsDao;
            case 1:
                // A new repository is built on every call.
                return new ReportRepository((ReportApi) ((Provider) this.source).get());
            default:
                ((ModuleSource) this.source).options.getClass();
                return null;
        }
    }
}
