/*
 * Builds a new InitialViewModel on each get from six providers: workspace preferences, auth
 * service, cache and conversation use cases, workspace switching and workspace analytics. The
 * preferences come through a Dagger DelegateFactory, so its delegate must be set before get runs.
 * Each dependency is fetched once per call and passed straight to the view model's constructor.
 */
package app.initial;

import app.auth.AuthService;
import app.insets.WorkspaceAnalytics;
import app.workspace.WorkspacePreferences2;
import app.workspace.WorkspaceSwitchUseCase;
import com.alrilia.feature.initial.InitialViewModel;

public final class InitialFragmentProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<WorkspacePreferences2> coreProvider;
    public final javax.inject.Provider<AuthService> stateProvider;
    public final javax.inject.Provider<CacheUseCase> presenterProvider;
    public final javax.inject.Provider<ConversationUseCase> contextProvider;
    public final javax.inject.Provider<WorkspaceSwitchUseCase> navProvider;
    public final javax.inject.Provider<WorkspaceAnalytics> workspaceProvider;

    /**
     * Parameter names differ from the fields they fill: uiProvider goes to stateProvider and
     * renderProvider to navProvider. Callers must pass providers in this positional order.
     */
    public InitialFragmentProviderFactory(
            dagger.internal.DelegateFactory coreProvider,
            javax.inject.Provider<AuthService> uiProvider,
            javax.inject.Provider<CacheUseCase> presenterProvider,
            javax.inject.Provider<ConversationUseCase> contextProvider,
            javax.inject.Provider<WorkspaceSwitchUseCase> renderProvider,
            javax.inject.Provider<WorkspaceAnalytics> workspaceProvider)
    {
        this.coreProvider = coreProvider;
        this.stateProvider = uiProvider;
        this.presenterProvider = presenterProvider;
        this.contextProvider = contextProvider;
        this.navProvider = renderProvider;
        this.workspaceProvider = workspaceProvider;
    }

    @Override
    public final Object get() {
        // All six dependencies are fetched before construction, so a provider that fails stops get
        // before any view model exists.
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();
        final AuthService authService = stateProvider.get();
        final CacheUseCase cacheUseCase = presenterProvider.get();
        final ConversationUseCase conversationUseCase = contextProvider.get();
        final WorkspaceSwitchUseCase workspaceSwitchUseCase = navProvider.get();
        final WorkspaceAnalytics workspaceAnalytics = workspaceProvider.get();

        // Argument order must match the InitialViewModel constructor; the two use cases share no
        // type with their neighbours, but reordering the arguments would still break the call.
        return new InitialViewModel(workspacePreferences, authService, cacheUseCase, conversationUseCase,
                workspaceSwitchUseCase, workspaceAnalytics);
    }
}
