/*
 * Builds a new AuthService on each get call from four providers: a sync-state DAO, the workspace
 * repository, a token-refresh interceptor and the auth API. Each provider is queried once per
 * call, in constructor-argument order, and the factory keeps no built instance of its own, so
 * caching depends on how the providers are scoped.
 */
package app.auth;

import app.database.dao.SyncStateDao;

import com.alrilia.feature.workspace.WorkspaceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HandleFactory implements Factory {
  public final Provider<SyncStateDao> firstProvider;

  public final Provider<WorkspaceRepository> workspaceProvider;

  public final Provider<TokenRefreshInterceptor> secondProvider;

  public final Provider<AuthApi> thirdProvider;

  public HandleFactory(Provider<SyncStateDao> firstProvider,
      Provider<WorkspaceRepository> workspaceProvider,
      Provider<TokenRefreshInterceptor> secondProvider, Provider<AuthApi> thirdProvider) {
    this.firstProvider = firstProvider;
    this.workspaceProvider = workspaceProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    return new AuthService(firstProvider.get(), workspaceProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
