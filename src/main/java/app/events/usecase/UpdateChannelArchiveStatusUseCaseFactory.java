/*
 * Dagger factory that builds a new UpdateChannelArchiveStatusUseCase from the channels repository
 * on every get(), keeping no reference to the result.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

public final class UpdateChannelArchiveStatusUseCaseFactory implements Factory {
    public final Provider<ChannelsRepository> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelArchiveStatusUseCaseFactory(Provider<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelArchiveStatusUseCase updateChannelArchiveStatusUseCase = new UpdateChannelArchiveStatusUseCase(this.provider.get());
        // The shared coroutine contexts are set after construction, so the use case constructor
        // runs without them.
        updateChannelArchiveStatusUseCase.contextProvider = this.membersInjector.get();
        return updateChannelArchiveStatusUseCase;
    }
}
