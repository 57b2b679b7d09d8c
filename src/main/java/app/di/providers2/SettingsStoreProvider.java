package app.di.providers2;

import app.workspace.WorkspacePreferences;

/**
 * Builds a new MediaCompressor on each get() from the current WorkspacePreferences.
 */
public final class SettingsStoreProvider implements un.d_2 {
    public final no.a_2<WorkspacePreferences> repositoryProvider;

    public SettingsStoreProvider(un.b_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new MediaCompressor((WorkspacePreferences) this.repositoryProvider.get());
    }
}
