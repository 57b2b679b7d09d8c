package app.chat;

import channel.data.ChannelsRepository;
import app.userGroup.args.UserGroupRepository;
import members.UsersRepository;
import app.workspace.WorkspacePreferences2;

/**
 * Builds a MentionsRepository from four injected providers. Each get() call resolves every
 * provider again and returns a new repository, so callers never share an instance through this
 * provider.
 */
public final class ChatViewModelProvider implements un.d_2 {
    public final no.a_2<WorkspacePreferences2> coreProvider;
    public final no.a_2<UsersRepository> settingsProvider;
    public final no.a_2<ChannelsRepository> analyticsProvider;
    public final no.a_2<UserGroupRepository> storeProvider;

    public ChatViewModelProvider(
            no.a_2<WorkspacePreferences2> coreProvider,
            no.a_2<UsersRepository> settingsProvider,
            no.a_2<ChannelsRepository> analyticsProvider,
            no.a_2<UserGroupRepository> storeProvider) {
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

        // The argument order must match the MentionsRepository constructor; the field names do not
        // describe the values they supply.
        return new MentionsRepository(workspacePreferences, usersRepository, channelsRepository, userGroupRepository);
    }
}
