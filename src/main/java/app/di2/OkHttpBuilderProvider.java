/*
 * Supplies a fresh OkHttpClient.Builder that already has the TokenRefreshInterceptor installed,
 * leaving the caller to add further settings and build the client.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.auth.TokenRefreshInterceptor;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<TokenRefreshInterceptor> authInterceptorProvider;

  public OkHttpBuilderProvider(ApiClientFactory module,
      Provider<TokenRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public final Object get() {
    TokenRefreshInterceptor authInterceptor = authInterceptorProvider.get();
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
    // A new builder on each call means settings one consumer adds do not carry over to another
    // consumer's client.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.addInterceptor(authInterceptor);
    return builder;
  }
}
