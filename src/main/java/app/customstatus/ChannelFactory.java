/*
 * Builds a new CustomStatusViewModel on every get(), resolving its three dependencies from the
 * providers at that moment and passing them in this order: workspace repository, custom status
 * repository, user id store.
 */
package app.customstatus;

import com.alrilia.feature.workspace.WorkspaceRepository;
import app.workspace.UserIdStore;

public final class ChannelFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<CustomStatusRepository> channelProvider;
    public final javax.inject.Provider<UserIdStore> configProvider;
    public final javax.inject.Provider<WorkspaceRepository> workspaceProvider;

    /**
     * Arguments arrive in this order: workspace, status repository, user id store. The third is a
     * DelegateFactory.
     */
    public ChannelFactory(javax.inject.Provider provider, javax.inject.Provider provider2, dagger.internal.DelegateFactory provider3) {
        this.workspaceProvider = provider;
        this.channelProvider = provider2;
        this.configProvider = provider3;
    }

    @Override
    public final Object get() {
        return new CustomStatusViewModel(this.workspaceProvider.get(), this.channelProvider.get(), this.configProvider.get());
    }
}
