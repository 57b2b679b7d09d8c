/*
 * Passes every value given to a() on unchanged to the wrapped DatePickedCallback's b(), which does
 * the storing and labeling.
 */
package app.search.callbacks;

import com.google.android.material.datepicker.w_2;
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;

public final class DatePickedListener implements w_2 {
    /**
     * Declared as qo.l_2, though the constructor accepts only a DatePickedCallback.
     */
    public final qo.l_2 callback;

    public DatePickedListener(DatePickedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object obj) {
        int initialIndex = MoreFiltersBottomSheetFragment.INITIAL_INDEX;
        callback.b(obj);
    }
}
