package workspace;

import app.auth.AuthService;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;

import home.LogoutUseCase;

/**
 * Field names do not follow their types. repositoryProvider supplies AuthService,
 * userServiceProvider WorkspacePreferences, workspaceServiceProvider WebSocketService, and
 * navigationEventProvider LogoutUseCase.
 */
public final class WorkspaceSelectViewModelFactory implements un.d_2 {
    public final no.a_2<AuthService> repositoryProvider;
    public final no.a_2<WorkspacePreferences> userServiceProvider;
    public final no.a_2<WebSocketService> workspaceServiceProvider;
    public final no.a_2<LogoutUseCase> navigationEventProvider;


    /**
     * The second parameter is an un.b_2, yet it is stored in a no.a_2 field, so it must be a
     * no.a_2.
     */
    public WorkspaceSelectViewModelFactory(no.a_2 repositoryProvider,
            un.b_2 userServiceProvider,
            no.a_2 workspaceServiceProvider,
            no.a_2 navigationEventProvider) {

        this.repositoryProvider = repositoryProvider;
        this.userServiceProvider = userServiceProvider;
        this.workspaceServiceProvider = workspaceServiceProvider;
        this.navigationEventProvider = navigationEventProvider;
    }

    @Override
    public final Object get() {
        AuthService authService = repositoryProvider.get();
        WorkspacePreferences userService = userServiceProvider.get();
        WebSocketService webSocketService = workspaceServiceProvider.get();
        LogoutUseCase logoutUseCase = navigationEventProvider.get();


        // A new view model is built on every call. The providers are read in field order each
        // time.
        return new WorkspaceSelectViewModel(authService, userService, webSocketService, logoutUseCase);
    }
}
