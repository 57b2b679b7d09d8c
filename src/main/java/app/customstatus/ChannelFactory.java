package app.customstatus;

import com.alrilia.feature.workspace.WorkspaceRepository;
import app.workspace.UserIdStore;

/**
 * Each get() creates a new CustomStatusViewModel from workspace repository, custom status
 * repository and user id store, in that order.
 */
public final class ChannelFactory implements un.d_2 {
    public final no.a_2<CustomStatusRepository> channelProvider;
    public final no.a_2<UserIdStore> configProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;

    public ChannelFactory(no.a_2 provider, no.a_2 provider2, un.b_2 provider3) {
        this.workspaceProvider = provider;
        this.channelProvider = provider2;
        this.configProvider = provider3;
    }

    @Override
    public final Object get() {
        return new CustomStatusViewModel(this.workspaceProvider.get(), this.channelProvider.get(), this.configProvider.get());
    }
}
