/*
 * Builds an ExoPlayerFactory from a Context and a DataSourceProvider. Both are fetched from their
 * providers on each get() call, so every call returns a new factory. The constructor takes the
 * context provider first.
 */
package app.common.di;

import android.content.Context;

import no.Provider;

import un.Factory;

public final class ContextLinkedFactory implements Factory {
    public final Provider<DataSourceProvider> bridgeProvider;
    public final Provider<Context> contextProvider;

    public ContextLinkedFactory(og.c_2 provider, Provider provider2) {
        this.contextProvider = provider;
        this.bridgeProvider = provider2;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        DataSourceProvider dataSourceProvider = this.bridgeProvider.get();
        return new ExoPlayerFactory(context, dataSourceProvider);
    }
}
