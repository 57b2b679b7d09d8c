/*
 * Applies the choices on the more-filters sheet to the shared SearchViewModel when invoked. It
 * reads the has-message checkbox, the date radio group and the file-type radio group, and turns
 * each into a filter value. Only the non-null values are sent to the view model, and then U0 is
 * called on the fragment. A section is read only when it applies: the checkbox when its row is
 * visible, and the date and type groups when the matching constructor value was non-null.
 */
package app.search.callbacks;

import app.binding.FilterBottomSheetBinding;
import app.search.SearchViewModel;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.home.search.data.SearchFileType;
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;

import do_.z_2;

import search.DateFilter;

public final class ApplyMoreFiltersAction implements qo.a_2 {
    public final MoreFiltersBottomSheetFragment fragment;
    public final FilterBottomSheetBinding binding;
    /**
     * Only tested for null: a non-null value means the date radios are read, and the value itself
     * never reaches the view model.
     */
    public final DateFilter dateFilter;
    /**
     * Same rule as dateFilter: a non-null value makes invoke read the type radios.
     */
    public final SearchFileType fileType;

    public ApplyMoreFiltersAction(MoreFiltersBottomSheetFragment moreFiltersBottomSheetFragment, FilterBottomSheetBinding filterBottomSheetBinding, DateFilter dateFilter, SearchFileType searchFileType) {
        this.fragment = moreFiltersBottomSheetFragment;
        this.binding = filterBottomSheetBinding;
        this.dateFilter = dateFilter;
        this.fileType = searchFileType;
    }

    @Override
    public final Object invoke() {
        int initialIndex = MoreFiltersBottomSheetFragment.INITIAL_INDEX;
        MoreFiltersBottomSheetFragment fragment = this.fragment;
        SearchViewModel viewModel = fragment.getSharedViewModel();
        FilterBottomSheetBinding binding = this.binding;
        View llMessageHas = binding.llMessageHas;
        // Visibility 0 is View.VISIBLE; a gone or invisible row leaves messageHas null, so
        // updateMessageHas is skipped.
        int visible = llMessageHas.getVisibility() == 0 ? 1 : 0;
        SearchFileType type = null;
        Boolean messageHas;
        if (visible != 0) {
            messageHas = binding.cbMessageHas.isChecked();
        } else {
            messageHas = null;
        }
        ViewBinding currentBinding = fragment.getBinding();
        ro.j_2.c(currentBinding);
        FilterBottomSheetBinding dateBinding = (FilterBottomSheetBinding) currentBinding;
        DateFilter selectedDateFilter;
        // The first checked radio in this order wins, and with none checked the result is
        // ANY_TIME; for example, only radioCustom checked gives CUSTOM.
        if (this.dateFilter != null) {
            if (dateBinding.radioLast7Days.isChecked()) {
                selectedDateFilter = DateFilter.LAST_7_DAYS;
            } else if (dateBinding.radioLast30Days.isChecked()) {
                selectedDateFilter = DateFilter.LAST_30_DAYS;
            } else if (dateBinding.radioLast3Months.isChecked()) {
                selectedDateFilter = DateFilter.LAST_3_MONTHS;
            } else if (dateBinding.radioLast12Months.isChecked()) {
                selectedDateFilter = DateFilter.LAST_12_MONTHS;
            } else if (dateBinding.radioCustom.isChecked()) {
                selectedDateFilter = DateFilter.CUSTOM;
            } else {
                selectedDateFilter = DateFilter.ANY_TIME;
            }
        } else {
            selectedDateFilter = null;
        }
        ViewBinding currentBinding1 = fragment.getBinding();
        ro.j_2.c(currentBinding1);
        FilterBottomSheetBinding typeBinding = (FilterBottomSheetBinding) currentBinding1;
        // Same first-match order for file types, falling back to ALL_TYPES when no radio is
        // checked.
        if (this.fileType != null) {
            if (typeBinding.radioPdf.isChecked()) {
                type = SearchFileType.PDF;
            } else if (typeBinding.radioVideos.isChecked()) {
                type = SearchFileType.VIDEOS;
            } else if (typeBinding.radioImages.isChecked()) {
                type = SearchFileType.IMAGES;
            } else if (typeBinding.radioAudios.isChecked()) {
                type = SearchFileType.AUDIOS;
            } else if (typeBinding.radioMeetingRecording.isChecked()) {
                type = SearchFileType.MEETING_RECORDING;
            } else {
                type = SearchFileType.ALL_TYPES;
            }
        }
        if (selectedDateFilter != null) {
            // The range comes from the view model's endDate and startDate fields, which
            // DatePickedCallback fills, passed in that order.
            viewModel.updateDateFilter(selectedDateFilter, viewModel.endDate, viewModel.startDate);
        }
        if (messageHas != null) {
            viewModel.updateMessageHas(messageHas);
        }
        if (type != null) {
            viewModel.updateFileType(type);
        }
        // Runs after the updates whether or not any of them was sent.
        fragment.U0();
        return z_2.a;
    }
}
