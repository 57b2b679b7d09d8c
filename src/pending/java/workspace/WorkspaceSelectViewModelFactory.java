/*
 * Builds a WorkspaceSelectViewModel from four injected providers for auth, workspace preferences,
 * web socket and logout use case. The providers are stored at construction and queried only inside
 * get, so each call asks every provider again and returns a new view model.
 */
package workspace;

import app.auth.AuthService;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;

import home.LogoutUseCase;

public final class WorkspaceSelectViewModelFactory implements dagger.internal.Factory {
    /**
     * Field names differ from the types they hold; the generic type, not the name, tells what each
     * provider supplies.
     */
    public final javax.inject.Provider<AuthService> repositoryProvider;
    public final javax.inject.Provider<WorkspacePreferences> userServiceProvider;
    public final javax.inject.Provider<WebSocketService> workspaceServiceProvider;
    public final javax.inject.Provider<LogoutUseCase> navigationEventProvider;


    /**
     * The second parameter is an dagger.internal.DelegateFactory, yet it is stored in a javax.inject.Provider field, so it must be a
     * javax.inject.Provider.
     */
    public WorkspaceSelectViewModelFactory(javax.inject.Provider repositoryProvider,
            dagger.internal.DelegateFactory userServiceProvider,
            javax.inject.Provider workspaceServiceProvider,
            javax.inject.Provider navigationEventProvider) {

        this.repositoryProvider = repositoryProvider;
        this.userServiceProvider = userServiceProvider;
        this.workspaceServiceProvider = workspaceServiceProvider;
        this.navigationEventProvider = navigationEventProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked once per call, in field order, and its value goes to the matching
        // view model parameter.
        AuthService authService = repositoryProvider.get();
        WorkspacePreferences userService = userServiceProvider.get();
        WebSocketService webSocketService = workspaceServiceProvider.get();
        LogoutUseCase logoutUseCase = navigationEventProvider.get();


        return new WorkspaceSelectViewModel(authService, userService, webSocketService, logoutUseCase);
    }
}
