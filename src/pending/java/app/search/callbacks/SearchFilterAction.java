/*
 * Acts on the applied-filters sheet's shared view model by kind. Kind 0 calls resetFilters and
 * then U0 on the fragment; any other kind passes false to updateMessageHas and leaves U0 uncalled.
 */
package app.search.callbacks;

import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;

import do_.z_2;

public final class SearchFilterAction implements qo.a_2 {
    /**
     * 0 calls resetFilters; all other values touch only the has-message flag.
     */
    public final int kind;
    public final AppliedFiltersBottomSheetFragment fragment;

    public SearchFilterAction(AppliedFiltersBottomSheetFragment appliedFiltersBottomSheetFragment, int kind) {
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
                    fragment.getSharedViewModel().resetFilters();
                    // U0 runs only after the reset, and only in this branch.
                    fragment.U0();
                    return z_2.a;
                }
            default:
                {
                    int initialIndex = AppliedFiltersBottomSheetFragment.INITIAL_INDEX;
                    fragment.getSharedViewModel().updateMessageHas(false);
                    return z_2.a;
                }
        }
    }
}
