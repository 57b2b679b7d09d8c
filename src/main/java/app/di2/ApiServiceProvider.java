package app.di2;

import api.ApiService;

public final class ApiServiceProvider implements un.d_2 {
    public final ApiClientFactory module;
    public final no.a_2<mr.d0_2> retrofitProvider;

    public ApiServiceProvider(ApiClientFactory apiClientFactory, no.a_2<mr.d0_2> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    /**
     * Each call takes the retrofit from its provider and returns b(ApiService.class) cast to
     * ApiService.
     */
    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        mr.d0_2 retrofit = this.retrofitProvider.get();
        // getClass() only makes a null module fail with NullPointerException; the factory is
        // otherwise unused here.
        apiClientFactory.getClass();
        cp.k_2.f("retrofit", retrofit);
        Object create = retrofit.b(ApiService.class);
        cp.k_2.e("create(...)", create);
        return (ApiService) create;
    }
}
