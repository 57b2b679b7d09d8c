package app.events.usecase;

import app.database.dao.ChannelDao3;
import app.database.dao.WorkspaceUsersDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

/**
 * Despite the name, get() builds a new UserLeftChannelUseCase from the channel DAO, users DAO,
 * workspace preferences, then channels repository. Each provider is read once per call.
 */
public final class MessageListFactory implements un.d_2 {
    public final no.a_2<ChannelDao3> provider;
    public final no.a_2<WorkspaceUsersDao> secondProvider;
    public final no.a_2<WorkspacePreferences> thirdProvider;
    public final no.a_2<ChannelsRepository> fourthProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public MessageListFactory(no.a_2<ChannelDao3> provider2, no.a_2<WorkspaceUsersDao> provider3, no.a_2<WorkspacePreferences> provider4, no.a_2<ChannelsRepository> provider5) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    @Override
    public final Object get() {
        UserLeftChannelUseCase userLeftChannelUseCase = new UserLeftChannelUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // Assigned after construction, so the constructor cannot see it.
        userLeftChannelUseCase.contextProvider = this.membersInjector.get();
        return userLeftChannelUseCase;
    }
}
