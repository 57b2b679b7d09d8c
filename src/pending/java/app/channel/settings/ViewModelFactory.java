/*
 * Builds a new ChannelNotificationSettingsViewModel on every get call from five providers: the
 * channels DAO, workspace preferences, the mute use case, the notification settings update use
 * case and the channels repository. Each dependency is pulled from its provider when get runs, not
 * at construction, so the factory itself holds only providers.
 */
package app.channel.settings;

import app.channels.MuteChannelUseCase;
import app.channels.MuteChannelUseCaseProvider;
import app.channels.UpdateChannelNotificationSettingsUseCase;
import app.channels.UpdateChannelNotificationSettingsUseCaseProvider;
import app.database.dao.ChannelsDao;
import app.factory.Factory;
import app.factory.InstanceProvider;
import app.provider.Provider;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

public final class ViewModelFactory implements Factory {

    public final Provider<ChannelsDao> repositoryProvider;
    public final Provider<WorkspacePreferences> storeProvider;
    public final Provider<MuteChannelUseCase> channelProvider;
    public final Provider<UpdateChannelNotificationSettingsUseCase> notifierProvider;
    public final Provider<ChannelsRepository> settingsProvider;

    /**
     * Parameter names do not match the field names. daoProvider feeds repositoryProvider,
     * preferencesProvider feeds storeProvider, muteProvider feeds channelProvider, updateProvider
     * feeds notifierProvider, and channelsRepositoryProvider feeds settingsProvider.
     */
    public ViewModelFactory(Provider daoProvider, InstanceProvider preferencesProvider, MuteChannelUseCaseProvider muteProvider, UpdateChannelNotificationSettingsUseCaseProvider updateProvider, Provider channelsRepositoryProvider) {
        this.repositoryProvider = daoProvider;
        this.storeProvider = preferencesProvider;
        this.channelProvider = muteProvider;
        this.notifierProvider = updateProvider;
        this.settingsProvider = channelsRepositoryProvider;
    }

    @Override
    public final Object get() {
        ChannelsDao channelDao3 = this.repositoryProvider.get();
        WorkspacePreferences workspacePreferences = this.storeProvider.get();
        MuteChannelUseCase muteChannelUseCase = this.channelProvider.get();
        UpdateChannelNotificationSettingsUseCase updateChannelNotificationSettingsUseCase = this.notifierProvider.get();
        ChannelsRepository channelsRepository = this.settingsProvider.get();
        return new ChannelNotificationSettingsViewModel(channelDao3, workspacePreferences, muteChannelUseCase, updateChannelNotificationSettingsUseCase, channelsRepository);
    }
}
