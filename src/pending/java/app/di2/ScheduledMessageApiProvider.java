/*
 * Creates a Retrofit-generated implementation of ScheduledMessageApi from the injected Retrofit
 * instance, calling retrofit.create again on every get(), so each call returns its own proxy. The
 * ApiClientFactory is only checked for null.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import messages.ScheduledMessageApi;

public final class ScheduledMessageApiProvider implements Factory {
    public final ApiClientFactory module;
    public final Provider<Retrofit> retrofitProvider;

    public ScheduledMessageApiProvider(ApiClientFactory apiClientFactory, Provider<Retrofit> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        Retrofit retrofit = this.retrofitProvider.get();
        // getClass() only throws NullPointerException if the factory is null.
        apiClientFactory.getClass();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Object create = retrofit.create(ScheduledMessageApi.class);
        // Guards the result of retrofit.create, which Kotlin treats as possibly null, before the
        // cast.
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (ScheduledMessageApi) create;
    }
}
