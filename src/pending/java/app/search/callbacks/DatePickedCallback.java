/*
 * Handles a date chosen for the start or end of the custom range on the more-filters sheet. The
 * selection arrives as a Long through DatePickedListener and is stored in the shared view model's
 * startDate or endDate. It is also shown as dd/MM/yyyy text, in the fragment's time zone, in the
 * matching text view. ApplyMoreFiltersAction later reads both stored fields when it applies the
 * date filter.
 */
package app.search.callbacks;

import app.calls.scope.DateTimeUtils;

import app.binding.FilterBottomSheetBinding;

import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;

import do_.z_2;

public final class DatePickedCallback implements qo.l_2 {
    public final boolean isStartDate;
    public final MoreFiltersBottomSheetFragment fragment;

    public DatePickedCallback(boolean isStartDate, MoreFiltersBottomSheetFragment moreFiltersBottomSheetFragment) {
        this.isStartDate = isStartDate;
        this.fragment = moreFiltersBottomSheetFragment;
    }

    @Override
    public final Object b(Object obj) {
        // The argument must be a Long; any other type throws ClassCastException here.
        Long selection = (Long) obj;
        int initialIndex = MoreFiltersBottomSheetFragment.INITIAL_INDEX;
        boolean isStartDate = this.isStartDate;
        MoreFiltersBottomSheetFragment fragment = this.fragment;
        if (isStartDate) {
            fragment.getSharedViewModel().startDate = selection;
            n5.a_2 currentBinding = fragment.binding;
            ro.j_2.c(currentBinding);
            FilterBottomSheetBinding binding = (FilterBottomSheetBinding) currentBinding;
            ro.j_2.c(selection);
            // The pattern gives a two-digit day, a two-digit month and a four-digit year,
            // separated by slashes.
            String text = DateTimeUtils.formatDate("dd/MM/yyyy", selection, fragment.getTimeZone());
            binding.tvStartDate.setText(text);
        } else {
            fragment.getSharedViewModel().endDate = selection;
            n5.a_2 currentBinding = fragment.binding;
            ro.j_2.c(currentBinding);
            FilterBottomSheetBinding binding = (FilterBottomSheetBinding) currentBinding;
            ro.j_2.c(selection);
            String text = DateTimeUtils.formatDate("dd/MM/yyyy", selection, fragment.getTimeZone());
            binding.tvEndDate.setText(text);
        }
        return z_2.a;
    }
}
