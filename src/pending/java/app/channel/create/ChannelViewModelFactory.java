/*
 * Builds a new NewChannelViewModel on each get call. It pulls a workspace preferences object, a
 * channels repository, a workspace repository and a workspace analytics object from the four held
 * provider fields, and passes them to the constructor in that order.
 */
package app.channel.create;

import app.insets.WorkspaceAnalytics;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import com.alrilia.feature.workspace.WorkspaceRepository;

public final class ChannelViewModelFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> workspacePreferencesProvider;
    public final no.a_2<ChannelsRepository> channelsRepositoryProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;
    public final no.a_2<WorkspaceAnalytics> workspaceAnalyticsProvider;

    /**
     * The first parameter is declared as un.b_2 but stored in a field typed no.a_2, so that type
     * must be assignable to it for this to compile.
     */
    public ChannelViewModelFactory(un.b_2 workspacePreferencesProvider, no.a_2 channelsRepositoryProvider, no.a_2 workspaceProvider, no.a_2 workspaceAnalyticsProvider) {
        this.workspacePreferencesProvider = workspacePreferencesProvider;
        this.channelsRepositoryProvider = channelsRepositoryProvider;
        this.workspaceProvider = workspaceProvider;
        this.workspaceAnalyticsProvider = workspaceAnalyticsProvider;
    }

    @Override
    public final Object get() {
        WorkspacePreferences workspacePreferences = this.workspacePreferencesProvider.get();
        ChannelsRepository channelsRepository = this.channelsRepositoryProvider.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        WorkspaceAnalytics workspaceAnalytics = this.workspaceAnalyticsProvider.get();
        return new NewChannelViewModel(workspacePreferences, channelsRepository, workspaceRepository, workspaceAnalytics);
    }
}
