/*
 * Dagger factory making a new UpdateToDefaultTimeZoneUseCase per get(), giving it the workspace
 * repository provider and an active user DAO, then setting the shared coroutine contexts.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.activeUser.ActiveUserDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.workspace.WorkspaceRepository;

public final class WorkspaceHandlerFactory implements Factory {
    /**
     * Kept as a Provider and passed on unresolved; this factory never calls get() on it, so only
     * the active user DAO is fetched per call.
     */
    public final Provider<WorkspaceRepository> workspaceProvider;
    public final Provider<ActiveUserDao> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public WorkspaceHandlerFactory(Provider<WorkspaceRepository> provider2, Provider<ActiveUserDao> provider3) {
        this.workspaceProvider = provider2;
        this.provider = provider3;
    }

    @Override
    public final Object get() {
        // the workspace provider itself is handed over, not an instance from it
        UpdateToDefaultTimeZoneUseCase updateToDefaultTimeZoneUseCase = new UpdateToDefaultTimeZoneUseCase(this.workspaceProvider, this.provider.get());
        // Assigned after construction, so the use case constructor runs without the contexts.
        updateToDefaultTimeZoneUseCase.contextProvider = this.membersInjector.get();
        return updateToDefaultTimeZoneUseCase;
    }
}
