/*
 * Builds a new ConversationUseCase from workspace preferences and a sync-state DAO on each get,
 * then sets its coroutine contexts. The preferences come through a Dagger DelegateFactory whose
 * delegate must be set before get runs. The DAO provider is passed in, while the contexts provider
 * is fixed in the constructor.
 */
package app.initial;

import app.database.dao.SyncStateDao;
import app.workspace.WorkspacePreferences2;
import app.usecase.UseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

public final class ConversationProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<WorkspacePreferences2> coreProvider;
    public final javax.inject.Provider<SyncStateDao> sessionProvider;
    public final javax.inject.Provider<CoroutineContexts> cacheProvider;

    public ConversationProviderFactory(
            dagger.internal.DelegateFactory coreProvider,
            javax.inject.Provider<SyncStateDao> sessionProvider)
    {
        cacheProvider = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.coreProvider = coreProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();
        final SyncStateDao syncStateDao = sessionProvider.get();
        final UseCase presenter = new ConversationUseCase(workspacePreferences, syncStateDao);

        // Assigned after the constructor runs, so the use case is complete only once this line has
        // run and before it is returned.
        presenter.coroutineContexts = cacheProvider.get();
        return presenter;
    }
}
