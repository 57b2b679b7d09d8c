package app.auth;

import app.database.dao.SyncStateDao;

import com.alrilia.feature.workspace.WorkspaceRepository;

import no.a_2;

import un.d_2;

public final class HandleFactory implements d_2 {
  public final a_2<SyncStateDao> firstProvider;

  public final a_2<WorkspaceRepository> workspaceProvider;

  public final a_2<TokenRefreshInterceptor> secondProvider;

  public final a_2<AuthApi> thirdProvider;

  /**
   * Argument order mirrors the AuthService constructor used in get.
   */
  public HandleFactory(a_2<SyncStateDao> firstProvider,
      a_2<WorkspaceRepository> workspaceProvider,
      a_2<TokenRefreshInterceptor> secondProvider, a_2<AuthApi> thirdProvider) {
    this.firstProvider = firstProvider;
    this.workspaceProvider = workspaceProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // Providers resolve left to right on every call; if one throws, no AuthService is built.
    return new AuthService(firstProvider.get(), workspaceProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
