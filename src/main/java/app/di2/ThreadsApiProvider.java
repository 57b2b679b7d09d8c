/*
 * Supplies a ThreadsApi generated by Retrofit.create, with the Retrofit taken from its provider
 * each time get runs and checked for null before use.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import threads2.ThreadsApi;

public final class ThreadsApiProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<Retrofit> retrofitProvider;

  public ThreadsApiProvider(ApiClientFactory module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    // The returned object implements ThreadsApi through a Retrofit proxy, so its methods issue the
    // HTTP requests declared on that interface.
    Object api = retrofit.create(ThreadsApi.class);
    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
    return ((ThreadsApi) api);
  }
}
