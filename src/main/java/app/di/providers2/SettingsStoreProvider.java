/*
 * Dagger factory that, on each get(), resolves the stored WorkspacePreferences provider and builds
 * a new MediaCompressor from it; the provider arrives as a DelegateFactory, so its binding must be
 * set before get().
 */
package app.di.providers2;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.workspace.WorkspacePreferences;

public final class SettingsStoreProvider implements Factory {
    public final Provider<WorkspacePreferences> repositoryProvider;

    public SettingsStoreProvider(DelegateFactory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new MediaCompressor(this.repositoryProvider.get());
    }
}
