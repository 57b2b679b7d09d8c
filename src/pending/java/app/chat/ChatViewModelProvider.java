/*
 * Builds a new MentionsRepository on each get call. It pulls workspace preferences, users,
 * channels and user groups from four providers, in that order, and passes them to the repository's
 * constructor. This class adds no caching, so whether calls share dependency instances depends
 * only on the providers passed in.
 */
package app.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import channel.data.ChannelsRepository;
import app.userGroup.args.UserGroupRepository;
import users.UsersRepository;
import app.workspace.WorkspacePreferences2;

public final class ChatViewModelProvider implements Factory {
    public final Provider<WorkspacePreferences2> coreProvider;
    public final Provider<UsersRepository> settingsProvider;
    public final Provider<ChannelsRepository> analyticsProvider;
    public final Provider<UserGroupRepository> storeProvider;

    public ChatViewModelProvider(
            Provider<WorkspacePreferences2> coreProvider,
            Provider<UsersRepository> settingsProvider,
            Provider<ChannelsRepository> analyticsProvider,
            Provider<UserGroupRepository> storeProvider) {
        this.coreProvider = coreProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();
        final UsersRepository usersRepository = settingsProvider.get();
        final ChannelsRepository channelsRepository = analyticsProvider.get();
        final UserGroupRepository userGroupRepository = storeProvider.get();

        return new MentionsRepository(workspacePreferences, usersRepository, channelsRepository, userGroupRepository);
    }
}
