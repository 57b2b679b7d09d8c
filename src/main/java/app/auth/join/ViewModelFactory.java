package app.auth.join;

import app.auth.AuthService;
import app.auth.login.LoginUseCase;
import app.workspace.WorkspacePreferences;

import home.LogoutUseCase;

/**
 * Each get() builds a new JoinViewModel, pulling every dependency from its provider at that
 * moment.
 */
public final class ViewModelFactory implements un.d_2 {
    public final no.a_2<LoginUseCase> repo;
    public final no.a_2<AuthService> api;
    public final no.a_2<WorkspacePreferences> prefs;
    public final no.a_2<LogoutUseCase> dispatcher;

    public ViewModelFactory(
            final no.a_2 repo,
            final no.a_2 api,
            final un.b_2 prefs,
            final no.a_2 dispatcher) {
        this.repo = repo;
        this.api = api;
        this.prefs = prefs;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object get() {
        // Argument order must match the JoinViewModel constructor: login use case, auth service,
        // preferences, logout use case.
        return new JoinViewModel(
                repo.get(),
                api.get(),
                prefs.get(),
                dispatcher.get());
    }
}
