/*
 * Turns a checked sort radio into a SearchSort, writes it into the shared view model's
 * filterState, then calls U0 on the sort sheet. The write repeats until it replaces the exact
 * value it read, so a filter change made at the same time is not overwritten.
 */
package app.search.callbacks;

import android.widget.RadioGroup;

import app.search.SearchViewModel;

import com.alrilia.R;
import com.alrilia.feature.home.search.data.SearchSort;
import com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment;

import ep.s1_2;

import search.SearchFilter;

public final class SortRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SearchSortByBottomSheetFragment fragment;

    public SortRadioListener(SearchSortByBottomSheetFragment searchSortByBottomSheetFragment) {
        this.fragment = searchSortByBottomSheetFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SearchSortByBottomSheetFragment fragment = this.fragment;
        SearchViewModel viewModel = (SearchViewModel) fragment.viewModelDelegate.getValue();
        SearchSort sort;
        // Three ids map to a sort; any other id, such as -1 when the group is cleared, falls back
        // to NEWEST.
        if (checkedId == R.id.radioNewest) {
            sort = SearchSort.NEWEST;
        } else if (checkedId == R.id.radioOldest) {
            sort = SearchSort.OLDEST;
        } else if (checkedId == R.id.radioMostRecent) {
            sort = SearchSort.MOST_RELEVANT;
        } else {
            sort = SearchSort.NEWEST;
        }
        s1_2 state;
        Object current;
        // Retry until the new sort is applied atomically to the latest filter state
        do {
            // The new SearchFilter is built with copy$default from the value just read, with the
            // chosen sort. If state.l rejects the swap, the loop reads the latest value and tries
            // again.
            state = viewModel.filterState;
        } while (!state.l(current = state.getValue(),
                SearchFilter.copy$default((SearchFilter) current, 0, sort, null, null, false, false, null, null, null, null, null, 2045)));
        fragment.U0();
    }
}
