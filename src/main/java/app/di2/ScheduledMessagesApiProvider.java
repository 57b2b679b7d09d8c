/*
 * Supplies a ScheduledMessagesApi by having Retrofit create an implementation of that interface;
 * the Retrofit instance comes from its provider on every get call.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import scheduledmessages.ScheduledMessagesApi;

public final class ScheduledMessagesApiProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<Retrofit> retrofitProvider;

  public ScheduledMessagesApiProvider(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    Object api = retrofit.create(ScheduledMessagesApi.class);
    // Checks that create returned a value; a null result throws here rather than at the first API
    // call.
    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
    return ((ScheduledMessagesApi) api);
  }
}
