/*
 * Creates a Retrofit-generated implementation of ApiService from the injected Retrofit instance,
 * calling retrofit.create again on every get(). The ApiClientFactory contributes nothing except a
 * null check.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import api.ApiService;

public final class ApiServiceProvider implements Factory {
    public final ApiClientFactory module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiServiceProvider(ApiClientFactory apiClientFactory, Provider<Retrofit> provider) {
        this.module = apiClientFactory;
        this.retrofitProvider = provider;
    }

    @Override
    public final Object get() {
        ApiClientFactory apiClientFactory = this.module;
        Retrofit retrofit = this.retrofitProvider.get();
        // Calling getClass() here only throws NullPointerException if the factory is null.
        apiClientFactory.getClass();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Object create = retrofit.create(ApiService.class);
        // Guards the result of retrofit.create, which Kotlin treats as possibly null, before the
        // cast and return.
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (ApiService) create;
    }
}
