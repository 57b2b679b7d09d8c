package app.initial;

import app.database.dao.SyncStateDao;
import app.workspace.WorkspacePreferences2;
import app.usecase.UseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactory2;

/**
 * Each get() returns a new ConversationUseCase.
 */
public final class ConversationProviderFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences2> coreProvider;
    public final no.a_2<SyncStateDao> sessionProvider;
    public final no.a_2<CoroutineContexts> cacheProvider;

    public ConversationProviderFactory(
            un.b_2 coreProvider,
            no.a_2<SyncStateDao> sessionProvider)
    {
        // The coroutine contexts always come from this fixed instance rather than an injected
        // provider.
        cacheProvider = EditorFactory2.EditorFactoryInstance.INSTANCE;
        this.coreProvider = coreProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();
        final SyncStateDao syncStateDao = sessionProvider.get();
        final UseCase presenter = new ConversationUseCase(workspacePreferences, syncStateDao);

        // Assigned after construction, so the ConversationUseCase constructor must not rely on
        // coroutineContexts.
        presenter.coroutineContexts = cacheProvider.get();
        return presenter;
    }
}
