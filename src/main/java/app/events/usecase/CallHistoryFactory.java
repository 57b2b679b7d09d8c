package app.events.usecase;

import app.database.dao.ChannelDao3;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

/**
 * Builds a NewUserInChannelUseCase. The DAO is fetched before the repository, but the constructor
 * takes the repository first, so the two are swapped on the way in.
 */
public final class CallHistoryFactory implements un.d_2 {
    public final no.a_2<ChannelDao3> provider;
    public final no.a_2<ChannelsRepository> secondProvider;
    public final no.a_2<WorkspacePreferences> thirdProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public CallHistoryFactory(no.a_2<ChannelDao3> provider2, no.a_2<ChannelsRepository> provider3, no.a_2<WorkspacePreferences> provider4) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
    }

    @Override
    public final Object get() {
        ChannelDao3 channelDao = this.provider.get();
        ChannelsRepository channelsRepository = this.secondProvider.get();
        NewUserInChannelUseCase newUserInChannelUseCase = new NewUserInChannelUseCase(channelsRepository, channelDao, this.thirdProvider.get());
        // Contexts come after construction, from EditorFactoryInstance.INSTANCE.
        newUserInChannelUseCase.contextProvider = this.membersInjector.get();
        return newUserInChannelUseCase;
    }
}
