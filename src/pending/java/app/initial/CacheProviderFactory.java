/*
 * Builds a new CacheUseCase from workspace preferences on each get, then sets its coroutine
 * contexts from a fixed provider chosen in the constructor. The preferences arrive through a
 * Dagger DelegateFactory, so get must not run before that factory's delegate is set.
 */
package app.initial;

import app.workspace.WorkspacePreferences2;
import app.usecase.UseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

public final class CacheProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<WorkspacePreferences2> coreProvider;
    public final javax.inject.Provider<CoroutineContexts> cacheProvider;

    public CacheProviderFactory(
            dagger.internal.DelegateFactory coreProvider)
    {
        cacheProvider = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.coreProvider = coreProvider;
    }

    @Override
    public final Object get() {
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();

        final UseCase presenter = new CacheUseCase(workspacePreferences);

        // Set after construction, so the use case has no contexts until this line runs; return it
        // only after this assignment.
        presenter.coroutineContexts = cacheProvider.get();
        return presenter;
    }
}
