/*
 * Supplies the result of ApiClientFactory.createRetrofit built around an AppVersionInterceptor,
 * with false as the second argument, in the same way as AuthClientProvider but with a different
 * interceptor.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.auth.AppVersionInterceptor;

import app.auth.HolderProvider;

public final class AuthInterceptorProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<AppVersionInterceptor> interceptorProvider;

  public AuthInterceptorProvider(ApiClientFactory module) {
    // The interceptor source is fixed to the HolderProvider singleton, so callers pass only the
    // module.
    HolderProvider interceptorFactory = HolderProvider.Holder.INSTANCE;
    this.module = module;
    this.interceptorProvider = interceptorFactory;
  }

  @Override
  public final Object get() {
    AppVersionInterceptor interceptor = interceptorProvider.get();
    ApiClientFactory clientFactory = module;
    Intrinsics.checkNotNullParameter(interceptor, "interceptor");
    return clientFactory.createRetrofit(interceptor, false);
  }
}
