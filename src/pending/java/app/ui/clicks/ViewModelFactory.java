/*
 * Factory that builds a new EditChannelViewModel on each get, resolving a channels DAO, workspace
 * preferences and a channels repository from its three providers.
 */
package app.ui.clicks;

import app.database.dao.ChannelsDao;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import factories.DependencyProvider;
import factories.Factory;

import inject.Provider;

public final class ViewModelFactory implements Factory {

    public final Provider<ChannelsDao> firstProvider;
    public final Provider<WorkspacePreferences> secondProvider;
    public final Provider<ChannelsRepository> thirdProvider;

    public ViewModelFactory(Provider firstProvider, DependencyProvider secondProvider, Provider thirdProvider) {
        super();
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        ChannelsDao channelDao = this.firstProvider.get();
        WorkspacePreferences preferences = this.secondProvider.get();
        ChannelsRepository repository = this.thirdProvider.get();
        // Providers are resolved in field order, but the repository is passed first; the
        // constructor order is repository, DAO, preferences.
        return new EditChannelViewModel(repository, channelDao, preferences);
    }
}
