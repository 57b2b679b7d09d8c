/*
 * Dagger factory switching on providerIndex: 0 builds a GetCurrentWorkspaceUseCase from
 * preferences and the workspace repository and then assigns the third provider as its coroutine
 * contexts; any other index builds a UserGroupRepository from a MessageRepository, preferences and
 * a SyncDao. The same three raw providers change meaning with the index.
 */
package home;

import app.database.dao.SyncDao;
import app.usecase.CoroutineContexts;
import app.userGroup.args.UserGroupRepository;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.messages.MessageRepository;

public final class WorkspaceFactory implements Factory {
    public final int providerIndex;
    public final Provider contextProvider;
    public final Provider workspaceProvider;
    public final Provider clientProvider;

    /**
     * With index 0 provider must yield WorkspacePreferences; with any other index it must yield a
     * MessageRepository, or get() throws ClassCastException.
     */
    public WorkspaceFactory(Provider provider, Provider provider2, Provider provider3, int i10) {
        this.providerIndex = i10;
        this.contextProvider = provider;
        this.workspaceProvider = provider2;
        this.clientProvider = provider3;
    }

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0:
                GetCurrentWorkspaceUseCase getCurrentWorkspaceUseCase = new GetCurrentWorkspaceUseCase((WorkspacePreferences) this.contextProvider.get(), (WorkspaceRepository) this.workspaceProvider.get());
                // Contexts are set after construction, so the use case's constructor runs without
                // them.
                getCurrentWorkspaceUseCase.contextProvider = (CoroutineContexts) this.clientProvider.get();
                return getCurrentWorkspaceUseCase;
            default:
                return new UserGroupRepository((MessageRepository) this.contextProvider.get(), (WorkspacePreferences) this.workspaceProvider.get(), (SyncDao) this.clientProvider.get());
        }
    }
}
