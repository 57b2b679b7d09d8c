/*
 * Assembles a TokenRefreshInterceptor from three injected dependencies: an AuthApi, a SyncStateDao
 * and the WorkspacePreferences. Each get call pulls all three from their providers and constructs
 * a new interceptor, so whether the dependencies are shared between interceptors depends on how
 * those providers are scoped.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthApi;

import app.auth.TokenRefreshInterceptor;

import app.database.dao.SyncStateDao;

import app.workspace.WorkspacePreferences;

public final class AuthRepositoryProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<SyncStateDao> credentialsDaoProvider;

  public final Provider<WorkspacePreferences> workspaceContextProvider;

  public final Provider<AuthApi> authApiProvider;

  public AuthRepositoryProvider(ApiClientFactory module,
      Provider<SyncStateDao> credentialsDaoProvider,
      Provider<WorkspacePreferences> workspaceContextProvider,
      Provider<AuthApi> authApiProvider) {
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
    // Each value is checked for null in turn; the first null one throws and no interceptor is
    // created.
    Intrinsics.checkNotNullParameter(credentialsDao, "credentialsDao");
    Intrinsics.checkNotNullParameter(workspaceContext, "workspaceContext");
    Intrinsics.checkNotNullParameter(authApi, "authApi");
    // The constructor takes the api, then the DAO, then the preferences, which differs from the
    // order the values are fetched.
    return new TokenRefreshInterceptor(authApi, credentialsDao, workspaceContext);
  }
}
