/*
 * Dependency factory that builds a new WorkspaceDrawerAdapter on each get() call, from workspace
 * preferences and a drawer callback.
 */
package searchfactory;

import calls.ComponentProvider;

import calls.Factory;

import drawer.WorkspaceDrawerCallbackFactory;

import inject.Provider;

import app.workspace.WorkspacePreferences;

public final class SearchFactory implements Factory {
    public final Provider<WorkspacePreferences> wpProvider;
    public final Provider<WorkspaceDrawerCallback> callbackProvider;

    public SearchFactory(ComponentProvider wp, WorkspaceDrawerCallbackFactory callbackFactory) {
        this.wpProvider = wp;
        // The callback factory itself serves as the callback provider, so each adapter gets
        // whatever that factory returns for that call.
        this.callbackProvider = callbackFactory;
    }

    @Override
    public final Object get() {
        WorkspacePreferences wpProperty = wpProvider.get();
        WorkspaceDrawerCallback callbackProperty = callbackProvider.get();
        return new WorkspaceDrawerAdapter(wpProperty, callbackProperty);
    }
}
