package app.di2;

import scheduledmessages.ScheduledMessagesApi;

/**
 * Creates ScheduledMessagesApi from the retrofit instance the provider supplies, so that instance
 * decides its setup.
 */
public final class ScheduledMessagesApiProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<mr.d0_2> retrofitProvider;

  public ScheduledMessagesApiProvider(ApiClientFactory module, no.a_2<mr.d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    mr.d0_2 retrofit = retrofitProvider.get();
    cp.k_2.f("retrofit", retrofit);
    Object api = retrofit.b(ScheduledMessagesApi.class);
    cp.k_2.e("create(...)", api);
    return ((ScheduledMessagesApi) api);
  }
}
