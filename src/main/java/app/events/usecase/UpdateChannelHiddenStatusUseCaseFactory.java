package app.events.usecase;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

/**
 * Each get() yields a fresh UpdateChannelHiddenStatusUseCase backed by the channels repository.
 */
public final class UpdateChannelHiddenStatusUseCaseFactory implements un.d_2 {
    public final no.a_2<ChannelsRepository> provider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelHiddenStatusUseCaseFactory(no.a_2<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelHiddenStatusUseCase updateChannelHiddenStatusUseCase = new UpdateChannelHiddenStatusUseCase(this.provider.get());
        // Contexts arrive after the constructor returns and always come from
        // EditorFactoryInstance.INSTANCE.
        updateChannelHiddenStatusUseCase.contextProvider = this.membersInjector.get();
        return updateChannelHiddenStatusUseCase;
    }
}
