/*
 * Dagger factory that produces a new UpdateChannelNotificationSettingsUseCase on each get(),
 * passing it the channels repository read from the stored provider at call time.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import channel.data.ChannelsRepository;

public final class UpdateChannelNotificationSettingsUseCaseFactory implements Factory {
    public final Provider<ChannelsRepository> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public UpdateChannelNotificationSettingsUseCaseFactory(Provider<ChannelsRepository> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        UpdateChannelNotificationSettingsUseCase updateChannelNotificationSettingsUseCase = new UpdateChannelNotificationSettingsUseCase(this.provider.get());
        // The shared coroutine contexts are attached here, after the constructor, so that
        // constructor must not depend on them.
        updateChannelNotificationSettingsUseCase.contextProvider = this.membersInjector.get();
        return updateChannelNotificationSettingsUseCase;
    }
}
