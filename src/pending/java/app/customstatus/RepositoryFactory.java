/*
 * Builds CustomStatusRepository instances for dependency injection: the constructor only stores
 * three providers, and get() pulls one value from each and passes them straight to the repository
 * constructor, so every dependency is resolved at call time rather than at construction.
 */
package app.customstatus;

import app.database.dao.WorkspaceUsersDao;
import app.messages.MessageRepository;
import app.workspace.WorkspacePreferences;

/**
 * Each get() creates a new CustomStatusRepository. Arguments go in as MessageRepository,
 * WorkspaceUsersDao and then WorkspacePreferences.
 */
public final class RepositoryFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<WorkspacePreferences> clockProvider;
    public final javax.inject.Provider<MessageRepository> dataProvider;
    public final javax.inject.Provider<WorkspaceUsersDao> serviceProvider;

    /**
     * The providers are stored here without being called, so the DelegateFactory passed third need
     * not be ready until get() first runs.
     */
    public RepositoryFactory(javax.inject.Provider provider, javax.inject.Provider provider2, dagger.internal.DelegateFactory provider3) {
        this.dataProvider = provider;
        this.serviceProvider = provider2;
        this.clockProvider = provider3;
    }

    @Override
    public final Object get() {
        return new CustomStatusRepository(this.dataProvider.get(), this.serviceProvider.get(), this.clockProvider.get());
    }
}
