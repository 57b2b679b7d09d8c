/*
 * Dagger factory returning a new UserLeftChannelUseCase per get(), built from the channels DAO,
 * the workspace users DAO, workspace preferences and the channels repository, with coroutine
 * contexts attached after construction.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.ChannelsDao;
import app.database.dao.WorkspaceUsersDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

public final class MessageListFactory implements Factory {
    public final Provider<ChannelsDao> provider;
    public final Provider<WorkspaceUsersDao> secondProvider;
    public final Provider<WorkspacePreferences> thirdProvider;
    public final Provider<ChannelsRepository> fourthProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * Providers are only stored here; nothing is resolved until get() runs.
     */
    public MessageListFactory(Provider<ChannelsDao> provider2, Provider<WorkspaceUsersDao> provider3, Provider<WorkspacePreferences> provider4, Provider<ChannelsRepository> provider5) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    @Override
    public final Object get() {
        // The four providers are read left to right in field order, and that order must match the
        // use case constructor's parameters.
        UserLeftChannelUseCase userLeftChannelUseCase = new UserLeftChannelUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // Assigned after construction, so the use case constructor cannot see it.
        userLeftChannelUseCase.contextProvider = this.membersInjector.get();
        return userLeftChannelUseCase;
    }
}
