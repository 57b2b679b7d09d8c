/*
 * Dagger factory that creates a new UpdateChannelMuteStatusUseCase per get() from the channels
 * repository, with no instance cached between calls.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

public final class UpdateChannelMuteStatusUseCaseFactory implements Factory {
    public final Provider<ChannelsRepository> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelMuteStatusUseCaseFactory(Provider<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelMuteStatusUseCase updateChannelMuteStatusUseCase = new UpdateChannelMuteStatusUseCase(this.provider.get());
        // Assigned after construction, so the contexts cannot be used inside the use case
        // constructor.
        updateChannelMuteStatusUseCase.contextProvider = this.membersInjector.get();
        return updateChannelMuteStatusUseCase;
    }
}
