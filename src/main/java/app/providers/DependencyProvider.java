/*
 * Each get() call asks the three providers in turn and returns a freshly constructed ShareBundle,
 * so nothing is cached here; whether the wrapped dependencies are shared between calls depends on
 * the providers themselves.
 */
package app.providers;

import app.database.dao.BlockDao;
import app.database.dao.OutboxDao;
import app.workspace.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

// Injection factory that builds a ShareBundle from its three providers.
public final class DependencyProvider implements Factory {
    public final Provider<WorkspacePreferences> repositoryProvider;
    public final Provider<BlockDao> settingsProvider;
    public final Provider<OutboxDao> cacheProvider;

    /**
     * The first argument is a DelegateFactory, which is itself a Provider, so it is stored and
     * read like the other two.
     */
    public DependencyProvider(
            dagger.internal.DelegateFactory repositoryProvider,
            Provider settingsProvider,
            Provider cacheProvider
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
