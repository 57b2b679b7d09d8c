/*
 * Builds a ThreadsViewModel on demand for the dependency-injection graph. The constructor only
 * stores seven providers, and each get() call pulls one value from every provider and passes them
 * to the ThreadsViewModel constructor in field order, so no dependency is resolved before get()
 * runs.
 */
package app.threads.di;

import app.di.sync.GetMessageReactionsUseCase;
import app.di.sync.ToggleReactionUseCase;

import app.threads.ThreadsDataSource;

import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ThreadsViewModelFactory implements Factory {
    public final Provider<WorkspacePreferences> chatProvider;
    public final Provider<UserIdStore> dataSourceProvider;
    public final Provider<ThreadsDataSource> cacheProvider;
    public final Provider<ChannelsRepository> settingsProvider;
    public final Provider<GetMessageReactionsUseCase> analyticsProvider;
    public final Provider<ToggleReactionUseCase> threadStoreProvider;
    public final Provider<CoroutineDispatcher> userProvider;

    /**
     * The first two inputs arrive as DelegateFactory instances, whose delegate must be set before
     * get() is called here.
     */
    public ThreadsViewModelFactory(DelegateFactory chatProvider, DelegateFactory dataSourceProvider, Provider cacheProvider, Provider settingsProvider, Provider analyticsProvider, Provider threadStoreProvider, Provider userProvider) {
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
        // Argument order must match the ThreadsViewModel constructor; every call returns a new
        // view model.
        return new ThreadsViewModel(this.chatProvider.get(), this.dataSourceProvider.get(), this.cacheProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.threadStoreProvider.get(), this.userProvider.get());
    }
}
