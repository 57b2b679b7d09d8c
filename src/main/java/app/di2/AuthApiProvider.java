package app.di2;

import reports.ReportApi;

/**
 * Builds a ReportApi from the retrofit instance fetched on every get() call.
 */
public final class AuthApiProvider implements un.d_2 {

  public final ApiClientFactory module;

  public final no.a_2<mr.d0_2> retrofitProvider;

  public AuthApiProvider(ApiClientFactory module,
      no.a_2<mr.d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    mr.d0_2 retrofit = retrofitProvider.get();
    cp.k_2.f("retrofit", retrofit);
    Object api = retrofit.b(ReportApi.class);
    cp.k_2.e("create(...)", api);
    return ((ReportApi) api);
  }
}
