/*
 * Creates a new VideoFileCache on each get() call, passing it the Context fetched from the single
 * provider given to the constructor.
 */
package app.common.di;

import android.content.Context;

import no.Provider;

import un.Factory;

public final class ContextProviderFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextProviderFactory(og.c_2 provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        return new VideoFileCache(this.contextProvider.get());
    }
}
