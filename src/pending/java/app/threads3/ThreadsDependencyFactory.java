/*
 * Dagger factory that creates a ThreadsViewModel each time get() is called. Nine providers arrive
 * through the constructor and are kept in fields. On each get() it pulls one value from every
 * provider and passes them to the view model constructor in field order. The factory caches
 * nothing, so each call yields a separate ThreadsViewModel instance. Whether the dependencies
 * themselves are shared is up to the providers.
 */
package app.threads3;

import app.calls.scope.ClockProvider;
import app.callback.EmojisRepository;
import app.channel.data.ChannelsRepository;
import app.text.MessageTextFormatter;
import app.text.MessageTextFormatterFactory;
import app.threads.ThreadsRepository;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.WorkspacePreferences;
import reactions.ToggleReactionUseCase;

import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThreadsDependencyFactory implements Factory {
    /**
     * The generic type of each field, not its name, says what it supplies: stateProvider yields
     * WorkspacePreferences, repositoryProvider ActiveWorkspaceStore, localeProvider
     * MessageTextFormatter, and so on down the list.
     */
    public final Provider<WorkspacePreferences> stateProvider;
    public final Provider<ActiveWorkspaceStore> repositoryProvider;
    public final Provider<ThreadsRepository> draftProvider;
    public final Provider<ChannelsRepository> userProvider;
    public final Provider<ToggleReactionUseCase> presenceProvider;
    public final Provider<ClockProvider> preferencesProvider;
    public final Provider<MessageTextFormatter> localeProvider;
    public final Provider<EmojisRepository> navigatorProvider;
    public final Provider<WorkspaceRepository> workspaceProvider;

    /**
     * Parameters are stored one-to-one in declaration order. The first two are
     * dagger.internal.Provider instances, and the seventh is a MessageTextFormatterFactory stored
     * as the MessageTextFormatter provider. Swapping two parameters or fields of compatible raw
     * type would silently feed the wrong dependency into ThreadsViewModel.
     */
    public ThreadsDependencyFactory(dagger.internal.Provider threadsViewModel_AssistedFactory, dagger.internal.Provider threadsViewModel_AssistedFactory2, Provider threadsViewModel_AssistedFactory3, Provider threadsViewModel_AssistedFactory4, Provider threadsViewModel_AssistedFactory5, Provider threadsViewModel_AssistedFactory6, MessageTextFormatterFactory threadsViewModel_AssistedFactory7, Provider threadsViewModel_AssistedFactory8, Provider threadsViewModel_AssistedFactory9) {
        this.stateProvider = threadsViewModel_AssistedFactory;
        this.repositoryProvider = threadsViewModel_AssistedFactory2;
        this.draftProvider = threadsViewModel_AssistedFactory3;
        this.userProvider = threadsViewModel_AssistedFactory4;
        this.presenceProvider = threadsViewModel_AssistedFactory5;
        this.preferencesProvider = threadsViewModel_AssistedFactory6;
        this.localeProvider = threadsViewModel_AssistedFactory7;
        this.navigatorProvider = threadsViewModel_AssistedFactory8;
        this.workspaceProvider = threadsViewModel_AssistedFactory9;
    }

    @Override
    public final Object get() {
        // Argument positions must match ThreadsViewModel's constructor exactly. Every provider's
        // get() runs on each call, in field order.
        return new ThreadsViewModel(this.stateProvider.get(), this.repositoryProvider.get(), this.draftProvider.get(), this.userProvider.get(), this.presenceProvider.get(), this.preferencesProvider.get(), this.localeProvider.get(), this.navigatorProvider.get(), this.workspaceProvider.get());
    }
}
