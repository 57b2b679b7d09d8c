package app.di2;

import app.auth.AuthApi;

public final class ReminderApiProvider implements un.d_2 {
    public final ApiClientFactory module;
    public final no.a_2<mr.d0_2> retrofitProvider;

    public ReminderApiProvider(ApiClientFactory apiClientFactory, no.a_2<mr.d0_2> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    /**
     * Going by the code, this returns b(AuthApi.class) cast to AuthApi.
     */
    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        mr.d0_2 retrofit = this.retrofitProvider.get();
        // getClass() only makes a null module fail with NullPointerException.
        apiClientFactory.getClass();
        cp.k_2.f("retrofit", retrofit);
        Object create = retrofit.b(AuthApi.class);
        cp.k_2.e("create(...)", create);
        return (AuthApi) create;
    }
}
