/*
 * Dagger factory that picks between two use cases by the variant fixed at construction, feeding
 * the one untyped provider's value to whichever is built and then setting the shared coroutine
 * contexts.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import commands.model.IntegrationsRepository;

import com.alrilia.feature.workspace.WorkspaceRepository;

import searchfactory.SearchUseCase;

public final class WorkspaceTabFactory implements Factory {
    // 0 builds an AppIntegrationUseCase, otherwise a SearchUseCase
    public final int variant;
    public final Provider membersInjector;
    /**
     * Has to yield an IntegrationsRepository for variant 0 and a WorkspaceRepository for every
     * other variant; a mismatch throws ClassCastException at the cast in get().
     */
    public final Provider provider;

    public WorkspaceTabFactory(Provider provider, int i) {
        this.variant = i;
        this.membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.variant;
        Provider contextsProvider = this.membersInjector;
        Provider dependencyProvider = this.provider;
        switch (i) {
            case 0:
                AppIntegrationUseCase useCase = new AppIntegrationUseCase((IntegrationsRepository) dependencyProvider.get());
                useCase.contextProvider = (CoroutineContexts) contextsProvider.get();
                return useCase;
            // Any variant except 0 reaches here, so 1, 2 and -1 all return a SearchUseCase.
            default:
                UseCase useCase2 = new SearchUseCase((WorkspaceRepository) dependencyProvider.get());
                useCase2.contextProvider = (CoroutineContexts) contextsProvider.get();
                return useCase2;
        }
    }
}
