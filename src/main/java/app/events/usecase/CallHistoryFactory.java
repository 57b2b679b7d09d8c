/*
 * Dagger factory that creates a new NewUserInChannelUseCase on every get(), feeding it a channels
 * DAO, the channels repository and workspace preferences, then attaching the shared coroutine
 * contexts.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.ChannelsDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

public final class CallHistoryFactory implements Factory {
    public final Provider<ChannelsDao> provider;
    public final Provider<ChannelsRepository> secondProvider;
    public final Provider<WorkspacePreferences> thirdProvider;
    /**
     * The same static provider instance that the other use-case factories in this package hold;
     * its value is set on each use case after construction.
     */
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public CallHistoryFactory(Provider<ChannelsDao> provider2, Provider<ChannelsRepository> provider3, Provider<WorkspacePreferences> provider4) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
    }

    @Override
    public final Object get() {
        ChannelsDao channelDao = this.provider.get();
        ChannelsRepository channelsRepository = this.secondProvider.get();
        // The constructor takes the repository first and the DAO second, the reverse of the field
        // order, so keep the two straight when changing either.
        NewUserInChannelUseCase newUserInChannelUseCase = new NewUserInChannelUseCase(channelsRepository, channelDao, this.thirdProvider.get());
        newUserInChannelUseCase.contextProvider = this.membersInjector.get();
        return newUserInChannelUseCase;
    }
}
