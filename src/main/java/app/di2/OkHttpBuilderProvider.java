package app.di2;

import app.auth.TokenRefreshInterceptor;

import okhttp3.OkHttpClient;

/**
 * Returns the builder unbuilt so consumers can add settings before build(), with the token
 * interceptor already attached.
 */
public final class OkHttpBuilderProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<TokenRefreshInterceptor> authInterceptorProvider;

  public OkHttpBuilderProvider(ApiClientFactory module,
      no.a_2<TokenRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public final Object get() {
    TokenRefreshInterceptor authInterceptor = (TokenRefreshInterceptor) authInterceptorProvider.get();
    cp.k_2.f("authInterceptor", authInterceptor);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // OkHttp runs application interceptors in the order they are added.
    builder.addInterceptor(authInterceptor);
    return builder;
  }
}
