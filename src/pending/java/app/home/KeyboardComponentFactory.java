/*
 * Provider that builds a new HomeViewModel on each get call from ten injected providers. Each
 * provider is asked for its value once per call, in constructor argument order, and the value is
 * cast to the parameter type before construction.
 */
package app.home;

import app.callback.EmojisRepository;
import app.channel.SetChannelHiddenUseCase;
import app.channel.SetChannelMutedUseCase;
import app.channel.data.ChannelsRepository;
import app.channel.members.AddChannelMemberUseCase;
import app.drafts.TempMessagesRepository;
import app.threads.ThreadsRepository;
import app.workspace.WorkspacePreferences;
import dependencies.DelegatingProvider;
import javax.inject.Provider;
import inject.InstanceProvider;
import prefs.NotificationSharedPref;
import ui.ChannelSectionDao;

public final class KeyboardComponentFactory implements Provider {
    /**
     * Field names do not describe their contents; the generic type of each field is what its
     * provider must supply, so accountProvider, for example, supplies an EmojisRepository.
     */
    public final InstanceProvider<EmojisRepository> accountProvider;
    public final InstanceProvider<SetChannelHiddenUseCase> cacheProvider;
    public final InstanceProvider<ThreadsRepository> dataProvider;
    public final InstanceProvider<ChannelSectionDao> hostProvider;
    public final InstanceProvider<ChannelsRepository> networkProvider;
    public final InstanceProvider<SetChannelMutedUseCase> routerProvider;
    public final InstanceProvider<TempMessagesRepository> searchProvider;
    public final InstanceProvider<NotificationSharedPref> settingsProvider;
    public final InstanceProvider<WorkspacePreferences> userProvider;
    public final InstanceProvider<AddChannelMemberUseCase> viewProvider;

    /**
     * Parameters are raw types, so a wrongly typed provider is accepted here and fails only with a
     * ClassCastException in get. Their order differs from the field declaration order and instead
     * matches the HomeViewModel argument order.
     */
    public KeyboardComponentFactory(InstanceProvider hostProvider, InstanceProvider searchProvider, InstanceProvider networkProvider, DelegatingProvider userProvider, InstanceProvider dataProvider, InstanceProvider accountProvider, InstanceProvider settingsProvider, InstanceProvider routerProvider, InstanceProvider viewProvider, InstanceProvider cacheProvider) {
        this.hostProvider = hostProvider;
        this.searchProvider = searchProvider;
        this.networkProvider = networkProvider;
        // userProvider arrives as a DelegatingProvider but is stored in the same field type as the
        // others.
        this.userProvider = userProvider;
        this.dataProvider = dataProvider;
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
        this.routerProvider = routerProvider;
        this.viewProvider = viewProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        // No instance is cached, so two get calls give two view models, even if the providers
        // return shared dependencies.
        HomeViewModel homeViewModel = new HomeViewModel((ChannelSectionDao) this.hostProvider.get(), (TempMessagesRepository) this.searchProvider.get(), (ChannelsRepository) this.networkProvider.get(), (WorkspacePreferences) this.userProvider.get(), (ThreadsRepository) this.dataProvider.get(), (EmojisRepository) this.accountProvider.get(), (NotificationSharedPref) this.settingsProvider.get(), (SetChannelMutedUseCase) this.routerProvider.get(), (AddChannelMemberUseCase) this.viewProvider.get(), (SetChannelHiddenUseCase) this.cacheProvider.get());
        return homeViewModel;
    }
}
