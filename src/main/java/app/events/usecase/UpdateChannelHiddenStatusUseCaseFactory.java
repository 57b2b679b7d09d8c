/*
 * Dagger factory returning a fresh UpdateChannelHiddenStatusUseCase for each get(), built from
 * whatever the channels repository provider yields at that moment.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

public final class UpdateChannelHiddenStatusUseCaseFactory implements Factory {
    public final Provider<ChannelsRepository> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelHiddenStatusUseCaseFactory(Provider<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelHiddenStatusUseCase updateChannelHiddenStatusUseCase = new UpdateChannelHiddenStatusUseCase(this.provider.get());
        // Contexts come from the shared static provider and are assigned only once the constructor
        // has returned.
        updateChannelHiddenStatusUseCase.contextProvider = this.membersInjector.get();
        return updateChannelHiddenStatusUseCase;
    }
}
