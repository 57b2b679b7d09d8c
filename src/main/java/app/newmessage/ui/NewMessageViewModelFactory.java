/*
 * Dagger factory that builds a NewMessageViewModel from four providers. Each get() call asks every
 * provider for an instance, in the order users repository, channels repository, workspace
 * preferences, then direct-channel use case. It passes them to the constructor in that same order,
 * so every call yields a new view model.
 */
package app.newmessage.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.workspace.WorkspacePreferences;
import users.UsersRepository;
import channel.data.ChannelsRepository;
import home.OpenDirectChannelWithUserUseCase;

import com.alrilia.feature.newmessage.NewMessageViewModel;

public final class NewMessageViewModelFactory implements Factory {

    /**
     * In get(), providers are matched to view model arguments by position, as the field types
     * show.
     */
    public final Provider<UsersRepository> repositoryProvider;
    public final Provider<ChannelsRepository> analyticsProvider;
    public final Provider<WorkspacePreferences> userProvider;
    public final Provider<OpenDirectChannelWithUserUseCase> draftProvider;

    public NewMessageViewModelFactory(Provider<UsersRepository> repositoryProvider, Provider<ChannelsRepository> analyticsProvider, Provider<WorkspacePreferences> userProvider, Provider<OpenDirectChannelWithUserUseCase> draftProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.userProvider = userProvider;
        this.draftProvider = draftProvider;
    }

    @Override
    public final Object get() {
        UsersRepository usersRepository = this.repositoryProvider.get();
        ChannelsRepository channelsRepository = this.analyticsProvider.get();
        WorkspacePreferences workspacePreferences = this.userProvider.get();
        OpenDirectChannelWithUserUseCase openDirectChannelWithUserUseCase = this.draftProvider.get();
        return new NewMessageViewModel(usersRepository, channelsRepository, workspacePreferences, openDirectChannelWithUserUseCase);
    }
}
