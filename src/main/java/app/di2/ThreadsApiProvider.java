package app.di2;

import threads2.ThreadsApi;

/**
 * Creates ThreadsApi from the supplied retrofit instance; the retrofit provider is asked again on
 * every get().
 */
public final class ThreadsApiProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<mr.d0_2> retrofitProvider;

  public ThreadsApiProvider(ApiClientFactory module,
      no.a_2<mr.d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    mr.d0_2 retrofit = retrofitProvider.get();
    cp.k_2.f("retrofit", retrofit);
    Object api = retrofit.b(ThreadsApi.class);
    cp.k_2.e("create(...)", api);
    return ((ThreadsApi) api);
  }
}
