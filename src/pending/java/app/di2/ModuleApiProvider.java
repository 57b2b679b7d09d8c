/*
 * Returns whatever ApiClientFactory.createRetrofit gives for the arguments null and true, calling
 * it again on every get().
 */
package app.di2;

import dagger.internal.Factory;

public final class ModuleApiProvider implements Factory {
    public final ApiClientFactory module;

    public ModuleApiProvider(ApiClientFactory apiClientFactory) {
        this.module = apiClientFactory;
    }

    @Override
    public final Object get() {
        return this.module.createRetrofit(null, true);
    }
}
