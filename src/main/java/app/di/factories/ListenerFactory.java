package app.di.factories;

import app.search.SearchRepository;

import app.workspace.WorkspacePreferences;

public final class ListenerFactory implements un.d_2 {
    public final no.a_2<SearchRepository> helperProvider;
    public final no.a_2<WorkspacePreferences> dataProvider;

    /**
     * The parameters arrive as (data, helper), the reverse of the field declaration order.
     */
    public ListenerFactory(un.b_2 dataProvider, no.a_2 helperProvider) {
        this.dataProvider = dataProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        // Each get() queries both providers again and builds a new FiltersViewModel.
        WorkspacePreferences data = dataProvider.get();
        SearchRepository helper = helperProvider.get();
        return new FiltersViewModel(data, helper);
    }
}
