package app.events.usecase;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

/**
 * Each get() builds a separate UpdateChannelNotificationSettingsUseCase backed by the channels
 * repository.
 */
public final class UpdateChannelNotificationSettingsUseCaseFactory implements un.d_2 {
    public final no.a_2<ChannelsRepository> provider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelNotificationSettingsUseCaseFactory(no.a_2<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelNotificationSettingsUseCase updateChannelNotificationSettingsUseCase = new UpdateChannelNotificationSettingsUseCase(this.provider.get());
        // Assigned after construction; the contexts always come from
        // EditorFactoryInstance.INSTANCE, never from a constructor argument.
        updateChannelNotificationSettingsUseCase.contextProvider = this.membersInjector.get();
        return updateChannelNotificationSettingsUseCase;
    }
}
