/*
 * Supplies whatever ApiClientFactory.createRetrofit returns for a TokenRefreshInterceptor, passing
 * false as its second argument; the interceptor is fetched from its provider on every get call.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.auth.TokenRefreshInterceptor;

public final class AuthClientProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<TokenRefreshInterceptor> authInterceptorProvider;

  public AuthClientProvider(ApiClientFactory module,
      Provider<TokenRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public final Object get() {
    TokenRefreshInterceptor authInterceptor = authInterceptorProvider.get();
    ApiClientFactory clientFactory = module;
    // A null interceptor from the provider is rejected here, before createRetrofit runs.
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
    return clientFactory.createRetrofit(authInterceptor, false);
  }
}
