/*
 * Supplies a ReportApi by having Retrofit create an implementation of that interface, with the
 * Retrofit taken from its provider on every get call.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import reports.ReportApi;

public final class AuthApiProvider implements Factory {

  public final ApiClientFactory module;

  public final Provider<Retrofit> retrofitProvider;

  public AuthApiProvider(ApiClientFactory module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // A null Retrofit from the provider throws here, before create is attempted.
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    Object api = retrofit.create(ReportApi.class);
    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
    return ((ReportApi) api);
  }
}
