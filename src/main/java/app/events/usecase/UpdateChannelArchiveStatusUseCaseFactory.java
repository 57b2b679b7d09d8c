package app.events.usecase;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

/**
 * Returns a new UpdateChannelArchiveStatusUseCase per get() over the channels repository.
 */
public final class UpdateChannelArchiveStatusUseCaseFactory implements un.d_2 {
    public final no.a_2<ChannelsRepository> provider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelArchiveStatusUseCaseFactory(no.a_2<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelArchiveStatusUseCase updateChannelArchiveStatusUseCase = new UpdateChannelArchiveStatusUseCase(this.provider.get());
        // Attached after construction, always from EditorFactoryInstance.INSTANCE, so the
        // constructor cannot rely on it.
        updateChannelArchiveStatusUseCase.contextProvider = this.membersInjector.get();
        return updateChannelArchiveStatusUseCase;
    }
}
