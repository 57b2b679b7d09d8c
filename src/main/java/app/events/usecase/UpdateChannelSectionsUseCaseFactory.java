/*
 * Dagger factory building a new UpdateChannelSectionsUseCase per get() from the channels
 * repository, keeping no instance between calls.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

public final class UpdateChannelSectionsUseCaseFactory implements Factory {
    public final Provider<ChannelsRepository> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelSectionsUseCaseFactory(Provider<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelSectionsUseCase updateChannelSectionsUseCase = new UpdateChannelSectionsUseCase(this.provider.get());
        // Set after construction from the shared static provider, so the constructor runs without
        // these contexts.
        updateChannelSectionsUseCase.contextProvider = this.membersInjector.get();
        return updateChannelSectionsUseCase;
    }
}
