/*
 * Holds nine providers for the dependencies of UserProfileViewModel and, in get(), pulls one value
 * from each to construct that view model. The constructor only stores the providers, so nothing is
 * requested from them until get() runs.
 */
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
public final class ProfileViewModelFactory implements dagger.internal.Factory {
    /**
     * The type parameters, not the field names, tell what each provider supplies; every field is
     * set once in the constructor and read only in get().
     */
    public final javax.inject.Provider<WorkspacePreferences> sessionProvider;
    public final javax.inject.Provider<FileRepository> networkProvider;
    public final javax.inject.Provider<UploadFileLoader> settingsProvider;
    public final javax.inject.Provider<MentionsRepository> deviceProvider;
    public final javax.inject.Provider<ChannelsRepository> channelProvider;
    public final javax.inject.Provider<UsersDao> uiProvider;
    public final javax.inject.Provider<EmojisRepository> profileProvider;
    public final javax.inject.Provider<IntegrationsRepository> contactProvider;
    public final javax.inject.Provider<CreateUploadJobTask> presenceProvider;

    /**
     * The parameters are raw or concrete factory types, so the compiler does not check what they
     * produce; a provider yielding the wrong type is stored without error and fails with a
     * ClassCastException only when get() reads it. A null provider is likewise accepted here and
     * throws a NullPointerException only in get().
     */
    public ProfileViewModelFactory(dagger.internal.DelegateFactory sessionProvider, javax.inject.Provider networkProvider, javax.inject.Provider settingsProvider, ServiceFactory deviceProvider, javax.inject.Provider channelProvider, javax.inject.Provider uiProvider, javax.inject.Provider profileProvider, javax.inject.Provider contactProvider, javax.inject.Provider presenceProvider) {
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

    /**
     * Returns Object because the raw Factory interface is implemented, so callers must cast the
     * result to UserProfileViewModel.
     */
    @Override
    public final Object get() {
        // The argument order must match the UserProfileViewModel constructor:
        // WorkspacePreferences, FileRepository, UploadFileLoader, MentionsRepository,
        // ChannelsRepository, UsersDao, EmojisRepository, IntegrationsRepository,
        // CreateUploadJobTask. The field names do not follow this order.
        return new UserProfileViewModel(this.sessionProvider.get(), this.networkProvider.get(), this.settingsProvider.get(), this.deviceProvider.get(), this.channelProvider.get(), this.uiProvider.get(), this.profileProvider.get(), this.contactProvider.get(), this.presenceProvider.get());
    }
}
