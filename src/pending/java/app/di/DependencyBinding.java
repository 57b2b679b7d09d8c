/*
 * Final builder implementation whose constructor takes a dependency module and stores nothing.
 */
package app.di;

import app.modules.DependencyModule;

public final class DependencyBinding implements DependencyComponent.Builder {
    public DependencyBinding(DependencyModule module) {
    }
}
