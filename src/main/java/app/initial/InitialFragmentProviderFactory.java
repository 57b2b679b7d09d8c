package app.initial;

import app.auth.AuthService;
import app.insets.WorkspaceAnalytics;
import app.workspace.WorkspacePreferences2;
import app.workspace.WorkspaceSwitchUseCase;
import com.alrilia.feature.initial.InitialViewModel;

/**
 * Builds an InitialViewModel from six injected providers, resolving each one again on every get()
 * call.
 */
public final class InitialFragmentProviderFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences2> coreProvider;
    public final no.a_2<AuthService> stateProvider;
    public final no.a_2<CacheUseCase> presenterProvider;
    public final no.a_2<ConversationUseCase> contextProvider;
    public final no.a_2<WorkspaceSwitchUseCase> navProvider;
    public final no.a_2<WorkspaceAnalytics> workspaceProvider;

    /**
     * Constructor parameter names differ from the field names: uiProvider is stored as
     * stateProvider and renderProvider as navProvider. The parameter order is what binds each
     * dependency to its field.
     */
    public InitialFragmentProviderFactory(
            un.b_2 coreProvider,
            no.a_2<AuthService> uiProvider,
            no.a_2<CacheUseCase> presenterProvider,
            no.a_2<ConversationUseCase> contextProvider,
            no.a_2<WorkspaceSwitchUseCase> renderProvider,
            no.a_2<WorkspaceAnalytics> workspaceProvider)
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
        final WorkspacePreferences2 workspacePreferences = coreProvider.get();
        final AuthService authService = stateProvider.get();
        final CacheUseCase cacheUseCase = presenterProvider.get();
        final ConversationUseCase conversationUseCase = contextProvider.get();
        final WorkspaceSwitchUseCase workspaceSwitchUseCase = navProvider.get();
        final WorkspaceAnalytics workspaceAnalytics = workspaceProvider.get();

        // The argument order must match the InitialViewModel constructor; a new view model is
        // built on every call.
        return new InitialViewModel(workspacePreferences, authService, cacheUseCase, conversationUseCase,
                workspaceSwitchUseCase, workspaceAnalytics);
    }
}
