package app.di2;

import app.auth.AuthApi;

import app.auth.TokenRefreshInterceptor;

import app.database.dao.SyncStateDao;

import app.workspace.WorkspacePreferences;

/**
 * Builds a new TokenRefreshInterceptor on every get() from the auth API, the credentials DAO and
 * the workspace preferences.
 */
public final class AuthRepositoryProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<SyncStateDao> credentialsDaoProvider;

  public final no.a_2<WorkspacePreferences> workspaceContextProvider;

  public final no.a_2<AuthApi> authApiProvider;

  public AuthRepositoryProvider(ApiClientFactory module,
      no.a_2<SyncStateDao> credentialsDaoProvider,
      no.a_2<WorkspacePreferences> workspaceContextProvider,
      no.a_2<AuthApi> authApiProvider) {
    this.module = module;
    this.credentialsDaoProvider = credentialsDaoProvider;
    this.workspaceContextProvider = workspaceContextProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public final Object get() {
    SyncStateDao credentialsDao = credentialsDaoProvider.get();
    WorkspacePreferences workspaceContext = workspaceContextProvider.get();
    AuthApi authApi = authApiProvider.get();
    cp.k_2.f("credentialsDao", credentialsDao);
    cp.k_2.f("workspaceContext", workspaceContext);
    cp.k_2.f("authApi", authApi);
    // The constructor takes authApi first, unlike the fetch order above; keep these arguments in
    // the constructor's order.
    TokenRefreshInterceptor authInterceptor = new TokenRefreshInterceptor(authApi, credentialsDao, workspaceContext);
    return authInterceptor;
  }
}
