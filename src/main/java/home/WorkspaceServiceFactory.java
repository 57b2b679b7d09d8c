/*
 * Dagger factory for OpenDirectChannelWithUserUseCase: the channels repository, workspace
 * preferences and workspace repository go to the constructor, and the coroutine contexts are
 * assigned to the use case's contextProvider field afterwards.
 */
package home;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new OpenDirectChannelWithUserUseCase on each get(). The coroutine contexts always come
 * from the EditorFactoryHolder singleton.
 */
public final class WorkspaceServiceFactory implements Factory {
    /**
     * Despite the names, contextProvider supplies WorkspacePreferences and settingsProvider
     * supplies the ChannelsRepository.
     */
    public final Provider<WorkspacePreferences> contextProvider;
    public final Provider<ChannelsRepository> settingsProvider;
    public final Provider<WorkspaceRepository> workspaceProvider;
    public final Provider<CoroutineContexts> helperProvider;

    /**
     * Only three providers are injected; the fourth is fixed here, so the constructor takes no
     * contexts argument.
     */
    public WorkspaceServiceFactory(dagger.internal.DelegateFactory provider, Provider provider2, Provider provider3) {
        EditorFactoryHolder coroutineContextsFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.contextProvider = provider;
        this.settingsProvider = provider2;
        this.workspaceProvider = provider3;
        this.helperProvider = coroutineContextsFactory;
    }

    @Override
    public final Object get() {
        // Argument order is channels repository, preferences, workspace repository, which is not
        // the field declaration order.
        OpenDirectChannelWithUserUseCase openDirectChannelWithUserUseCase = new OpenDirectChannelWithUserUseCase(this.settingsProvider.get(), this.contextProvider.get(), this.workspaceProvider.get());
        // The contexts are set after construction, so the use case's constructor runs while
        // contextProvider is still unset.
        openDirectChannelWithUserUseCase.contextProvider = this.helperProvider.get();
        return openDirectChannelWithUserUseCase;
    }
}
