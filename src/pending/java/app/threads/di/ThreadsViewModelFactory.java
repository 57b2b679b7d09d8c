package app.threads.di;

import app.di.sync.GetMessageReactionsUseCase;
import app.di.sync.ToggleReactionUseCase;

import app.threads.ThreadsDataSource;

import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

/**
 * Each get() returns a new ThreadsViewModel, resolving all seven providers on that call, so no
 * instance is shared between calls.
 */
public final class ThreadsViewModelFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> chatProvider;
    public final no.a_2<UserIdStore> dataSourceProvider;
    public final no.a_2<ThreadsDataSource> cacheProvider;
    public final no.a_2<ChannelsRepository> settingsProvider;
    public final no.a_2<GetMessageReactionsUseCase> analyticsProvider;
    public final no.a_2<ToggleReactionUseCase> threadStoreProvider;
    public final no.a_2<mp.a0_2> userProvider;

    /**
     * The providers arrive without type arguments and are stored into typed fields unchecked; a
     * provider of the wrong type surfaces only as a ClassCastException in get().
     */
    public ThreadsViewModelFactory(un.b_2 chatProvider, un.b_2 dataSourceProvider, no.a_2 cacheProvider, no.a_2 settingsProvider, no.a_2 analyticsProvider, no.a_2 threadStoreProvider, no.a_2 userProvider) {
        this.chatProvider = chatProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.threadStoreProvider = threadStoreProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        return new ThreadsViewModel(this.chatProvider.get(), this.dataSourceProvider.get(), this.cacheProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.threadStoreProvider.get(), this.userProvider.get());
    }
}
