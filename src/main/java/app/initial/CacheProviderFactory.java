package app.initial;

import app.workspace.WorkspacePreferences2;
import app.usecase.UseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactory2;

/**
 * Each get() returns a new CacheUseCase.
 */
public final class CacheProviderFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences2> coreProvider;
    public final no.a_2<CoroutineContexts> cacheProvider;

    public CacheProviderFactory(
            un.b_2 coreProvider)
    {
        // Always uses this fixed instance instead of an injected provider.
        cacheProvider = EditorFactory2.EditorFactoryInstance.INSTANCE;
        this.coreProvider = coreProvider;
    }

    @Override
    public final Object get() {
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();

        final UseCase presenter = new CacheUseCase(workspacePreferences);

        // Set after construction, so the constructor must not use coroutineContexts.
        presenter.coroutineContexts = cacheProvider.get();
        return presenter;
    }
}
