/*
 * Dagger factory that builds a new FiltersViewModel on each get(), using the workspace preferences
 * and the search repository supplied by its two providers.
 */
package app.di.factories;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.search.SearchRepository;

import app.workspace.WorkspacePreferences;

public final class ListenerFactory implements Factory {
    public final Provider<SearchRepository> helperProvider;
    public final Provider<WorkspacePreferences> dataProvider;

    /**
     * dataProvider arrives as a DelegateFactory, whose delegate Dagger sets later, so get() must
     * not run before that delegate is set.
     */
    public ListenerFactory(DelegateFactory dataProvider, Provider helperProvider) {
        this.dataProvider = dataProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are fetched on every call, in the order that FiltersViewModel takes
        // them.
        WorkspacePreferences data = dataProvider.get();
        SearchRepository helper = helperProvider.get();
        return new FiltersViewModel(data, helper);
    }
}
