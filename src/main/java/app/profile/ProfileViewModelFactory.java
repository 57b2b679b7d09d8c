package app.profile;

import app.callback.EmojisRepository;
import conversation.integrations.IntegrationsRepository;

import app.calls.domain.ServiceFactory;

import app.channel.data.ChannelsRepository;

import app.files.usecase.CreateUploadJobTask;
import app.files.usecase.UploadFileLoader;

import app.share.providers.FileRepository;

import app.workspace.WorkspacePreferences;

import app.workspace.factories.MentionsRepository;

import ui.UsersDao;

/**
 * Each get() call reads every provider and builds a new UserProfileViewModel. Whether the
 * dependencies are shared or new depends on each provider.
 */
public final class ProfileViewModelFactory implements dn.d_2 {
    public final co.a_2<WorkspacePreferences> sessionProvider;
    public final co.a_2<FileRepository> networkProvider;
    public final co.a_2<UploadFileLoader> settingsProvider;
    public final co.a_2<MentionsRepository> deviceProvider;
    public final co.a_2<ChannelsRepository> channelProvider;
    public final co.a_2<UsersDao> uiProvider;
    public final co.a_2<EmojisRepository> profileProvider;
    public final co.a_2<IntegrationsRepository> contactProvider;
    public final co.a_2<CreateUploadJobTask> presenceProvider;

    public ProfileViewModelFactory(dn.b_2 sessionProvider, co.a_2 networkProvider, co.a_2 settingsProvider, ServiceFactory deviceProvider, co.a_2 channelProvider, co.a_2 uiProvider, co.a_2 profileProvider, co.a_2 contactProvider, co.a_2 presenceProvider) {
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
        this.deviceProvider = deviceProvider;
        this.channelProvider = channelProvider;
        this.uiProvider = uiProvider;
        this.profileProvider = profileProvider;
        this.contactProvider = contactProvider;
        this.presenceProvider = presenceProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the UserProfileViewModel constructor:
        // WorkspacePreferences, FileRepository, UploadFileLoader, MentionsRepository,
        // ChannelsRepository, UsersDao, EmojisRepository, IntegrationsRepository,
        // CreateUploadJobTask. The field names do not follow this order.
        return new UserProfileViewModel(this.sessionProvider.get(), this.networkProvider.get(), this.settingsProvider.get(), this.deviceProvider.get(), this.channelProvider.get(), this.uiProvider.get(), this.profileProvider.get(), this.contactProvider.get(), this.presenceProvider.get());
    }
}
