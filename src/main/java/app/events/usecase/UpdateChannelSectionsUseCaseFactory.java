package app.events.usecase;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

/**
 * Yields a new UpdateChannelSectionsUseCase per get(). Its coroutine contexts always come from
 * EditorFactoryInstance.INSTANCE.
 */
public final class UpdateChannelSectionsUseCaseFactory implements un.d_2 {
    public final no.a_2<ChannelsRepository> provider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelSectionsUseCaseFactory(no.a_2<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelSectionsUseCase updateChannelSectionsUseCase = new UpdateChannelSectionsUseCase(this.provider.get());
        // Assigned after construction, so the constructor cannot see it.
        updateChannelSectionsUseCase.contextProvider = this.membersInjector.get();
        return updateChannelSectionsUseCase;
    }
}
