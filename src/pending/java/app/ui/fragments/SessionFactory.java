/*
 * Builds a new ChannelBrowserViewModel on each get() from three providers, resolving the
 * preferences, the channels repository and the workspace repository at call time.
 */
package app.ui.fragments;

import channel.data.ChannelsRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import app.workspace.WorkspacePreferences;

public final class SessionFactory implements un.d_2 {
    public final no.a_2<ChannelsRepository> settingsProvider;
    public final no.a_2<WorkspacePreferences> sessionProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;

    public SessionFactory(un.b_2 provider, no.a_2 provider2, no.a_2 provider3) {
        this.sessionProvider = provider;
        this.settingsProvider = provider2;
        this.workspaceProvider = provider3;
    }

    @Override
    public final Object get() {
        WorkspacePreferences workspacePreferences = this.sessionProvider.get();
        ChannelsRepository channelsRepository = this.settingsProvider.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        // The view model takes the channels repository first and the preferences second, the
        // reverse of the order in which the providers are read.
        return new ChannelBrowserViewModel(channelsRepository, workspacePreferences, workspaceRepository);
    }
}
