/*
 * Creates a Retrofit-generated implementation of AuthApi from the injected Retrofit instance,
 * calling retrofit.create again on every get(), so each call returns a new proxy object. The
 * ApiClientFactory contributes nothing except a null check.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import app.auth.AuthApi;

public final class ReminderApiProvider implements Factory {
    public final ApiClientFactory module;
    public final Provider<Retrofit> retrofitProvider;

    public ReminderApiProvider(ApiClientFactory apiClientFactory, Provider<Retrofit> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        Retrofit retrofit = this.retrofitProvider.get();
        // getClass() only forces a NullPointerException if the factory is null.
        apiClientFactory.getClass();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Object create = retrofit.create(AuthApi.class);
        // Guards the result of retrofit.create, which Kotlin treats as possibly null, before it is
        // cast and returned.
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (AuthApi) create;
    }
}
