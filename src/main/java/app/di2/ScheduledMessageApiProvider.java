package app.di2;

import messages.ScheduledMessageApi;

public final class ScheduledMessageApiProvider implements un.d_2 {
    public final ApiClientFactory module;
    public final no.a_2<mr.d0_2> retrofitProvider;

    public ScheduledMessageApiProvider(ApiClientFactory apiClientFactory, no.a_2<mr.d0_2> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    /**
     * Every call takes the retrofit from its provider and returns b(ScheduledMessageApi.class)
     * cast to ScheduledMessageApi.
     */
    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        mr.d0_2 retrofit = this.retrofitProvider.get();
        // Only makes a null module fail fast with NullPointerException.
        apiClientFactory.getClass();
        cp.k_2.f("retrofit", retrofit);
        Object create = retrofit.b(ScheduledMessageApi.class);
        cp.k_2.e("create(...)", create);
        return (ScheduledMessageApi) create;
    }
}
