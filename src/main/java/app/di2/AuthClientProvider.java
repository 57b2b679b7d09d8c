package app.di2;

import app.auth.TokenRefreshInterceptor;

/**
 * Builds a client through createRetrofit with the injected TokenRefreshInterceptor, not the
 * app-version interceptor.
 */
public final class AuthClientProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<TokenRefreshInterceptor> authInterceptorProvider;

  public AuthClientProvider(ApiClientFactory module,
      no.a_2<TokenRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public final Object get() {
    TokenRefreshInterceptor authInterceptor = (TokenRefreshInterceptor) authInterceptorProvider.get();
    ApiClientFactory clientFactory = module;
    cp.k_2.f("authInterceptor", authInterceptor);
    Object client = clientFactory.createRetrofit(authInterceptor, false);
    return client;
  }
}
