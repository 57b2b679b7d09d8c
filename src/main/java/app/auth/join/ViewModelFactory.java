/*
 * Dagger factory that builds a new JoinViewModel on each get() call. It takes one value from each
 * of four providers and passes them by position: login use case, auth service, workspace
 * preferences, logout use case.
 */
package app.auth.join;

import app.auth.AuthService;
import app.auth.login.LoginUseCase;
import app.workspace.WorkspacePreferences;

import home.LogoutUseCase;

public final class ViewModelFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<LoginUseCase> repo;
    public final javax.inject.Provider<AuthService> api;
    public final javax.inject.Provider<WorkspacePreferences> prefs;
    public final javax.inject.Provider<LogoutUseCase> dispatcher;

    public ViewModelFactory(
            final javax.inject.Provider repo,
            final javax.inject.Provider api,
            final dagger.internal.DelegateFactory prefs,
            final javax.inject.Provider dispatcher) {
        this.repo = repo;
        this.api = api;
        this.prefs = prefs;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object get() {
        // Field names do not match their types; the Provider type parameters show which dependency
        // each slot carries.
        return new JoinViewModel(
                repo.get(),
                api.get(),
                prefs.get(),
                dispatcher.get());
    }
}
