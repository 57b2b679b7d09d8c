package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.IntegrationsDao;
import rtc.ModuleSource;

public final class IntegrationsDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 treats source as an AlriliaDatabaseFactory; any other kind as a ModuleSource whose
     * options.quaternary is returned as is.
     */
    public IntegrationsDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                IntegrationsDao integrationsDao = ((AlriliaDatabaseFactory) this.source).database.integrationsDao();
                Preconditions.checkNotNullFromProvides(integrationsDao);
                return integrationsDao;
            default:
                return ((ModuleSource) this.source).options.quaternary;
        }
    }
}
