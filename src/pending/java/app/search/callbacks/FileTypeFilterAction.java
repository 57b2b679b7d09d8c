/*
 * Resets one filter on the applied-filters sheet's shared view model, chosen by kind. Kind 0
 * passes s_2.d to updateChannels, and any other kind sets the file type back to ALL_TYPES. Unlike
 * kind 0 of SearchFilterAction, neither branch calls U0 on the fragment.
 */
package app.search.callbacks;

import com.alrilia.feature.home.search.data.SearchFileType;
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;

import do_.z_2;

import eo.s_2;

public final class FileTypeFilterAction implements qo.a_2 {
    /**
     * 0 targets channels; every other value targets the file type.
     */
    public final int kind;
    public final AppliedFiltersBottomSheetFragment fragment;

    public FileTypeFilterAction(AppliedFiltersBottomSheetFragment appliedFiltersBottomSheetFragment, int kind) {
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
                    fragment.getSharedViewModel().updateChannels(s_2.d);
                    return z_2.a;
                }
            default:
                {
                    int initialIndex = AppliedFiltersBottomSheetFragment.INITIAL_INDEX;
                    fragment.getSharedViewModel().updateFileType(SearchFileType.ALL_TYPES);
                    return z_2.a;
                }
        }
    }
}
