/*
 * Creates a new ClientConfig on each get() call. It pulls an OkHttpClient.Builder and a Context
 * from the two stored providers at that moment, not at construction.
 */
package app.cache;

import android.content.Context;

import app.di2.AndroidApplicationProvider;

import okhttp3.OkHttpClient;

import un.d_2;

public final class CacheFactory implements d_2 {
    public final no.a_2<OkHttpClient.Builder> builderProvider;
    public final no.a_2<Context> contextProvider;

    public CacheFactory(no.a_2<OkHttpClient.Builder> builderProvider, AndroidApplicationProvider contextProvider) {
        this.builderProvider = builderProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        final OkHttpClient.Builder b = builderProvider.get();
        final Context context = contextProvider.get();
        return new ClientConfig(b, context);
    }
}
