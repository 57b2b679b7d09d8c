/*
 * Gives the applied-filters bottom sheet one of two results, chosen by kind. Kind 0 passes s_2.d
 * to updateMembers on the shared view model and returns z_2.a. Any other kind climbs from the
 * fragment's parent through each h0 link to the first HorizontalNavigationFragment. It then looks
 * up SearchViewModel in that host's store, using the host's factory and extras, so the sheet gets
 * the host's instance rather than one of its own. A sheet with no such ancestor makes the lookup
 * throw.
 */
package app.search.callbacks;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.y0_2;

import app.search.SearchViewModel;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;

import do_.z_2;

import eo.s_2;

import ro.a0_2;

public final class AppliedFiltersViewModelSupplier implements qo.a_2 {
    /**
     * 0 selects the member update; every other value selects the view-model lookup.
     */
    public final int kind;
    public final AppliedFiltersBottomSheetFragment fragment;

    public AppliedFiltersViewModelSupplier(AppliedFiltersBottomSheetFragment appliedFiltersBottomSheetFragment, int kind) {
        this.kind = kind;
        this.fragment = appliedFiltersBottomSheetFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        AppliedFiltersBottomSheetFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    int initialIndex = AppliedFiltersBottomSheetFragment.INITIAL_INDEX;
                    fragment.getSharedViewModel().updateMembers(s_2.d);
                    return z_2.a;
                }
            default:
                {
                    int initialIndex = AppliedFiltersBottomSheetFragment.INITIAL_INDEX;
                    // Walk up the parent chain to the navigation host that owns the shared view model
                    v1.k_2 parent = fragment.h0;
                    // The walk starts at the sheet's parent, so the sheet itself is never matched;
                    // reaching a null parent ends the search with nothing found.
                    while (true) {
                        if (parent == null) {
                            parent = null;
                            break;
                        }
                        if (parent instanceof HorizontalNavigationFragment) {
                            break;
                        }
                        parent = parent.h0;
                    }
                    if (parent == null) {
                        throw new IllegalStateException(android.gov.nist.javax.sip.b_2.c("Parent fragment of type ",
                                a0_2.a(HorizontalNavigationFragment.class).b(), " not found in hierarchy."));
                    }
                    b1_2 store = parent.z();
                    y0_2 factory = parent.p();
                    z1.a_2 extras = parent.r();
                    z1.e_2 provider = new z1.e_2(store, factory, extras);
                    ro.e_2 modelClass = a0_2.a(SearchViewModel.class);
                    String qualifiedName = modelClass.a();
                    if (qualifiedName == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels"
                                .toString());
                    }
                    // The key is the default-key prefix followed by the class's qualified name, so
                    // repeated calls for the same host ask the store for the same key.
                    return (SearchViewModel) provider.a("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                }
        }
    }
}
