package app.providers;

import app.database.dao.BlockDao;
import app.database.dao.OutboxDao;
import app.workspace.WorkspacePreferences;

import no.a_2;

import un.d_2;

// Injection factory that builds a ShareBundle from its three providers.
public final class DependencyProvider implements d_2 {
    public final a_2<WorkspacePreferences> repositoryProvider;
    public final a_2<BlockDao> settingsProvider;
    public final a_2<OutboxDao> cacheProvider;

    /**
     * Parameters arrive untyped, so a provider wired to the wrong slot is not caught here but
     * fails with ClassCastException in get().
     */
    public DependencyProvider(
            un.b_2 repositoryProvider,
            a_2 settingsProvider,
            a_2 cacheProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        WorkspacePreferences workspacePreferences = this.repositoryProvider.get();
        BlockDao blockDao = this.settingsProvider.get();
        OutboxDao outboxDao = this.cacheProvider.get();
        return new ShareBundle(workspacePreferences, blockDao, outboxDao);
    }
}
