/*
 * Click handler in the sort bottom sheet that reports the most-relevant sort order to the
 * fragment's selection callback.
 */
package app.search;

import android.view.View;

import com.alrilia.feature.search.SortByBottomSheetDialogFragment;

import app.activity.launchers.SortOrder;

import runtime.Intrinsics;

public final class SortByClickListener implements View.OnClickListener {

    public final SortByBottomSheetDialogFragment fragment;

    public SortByClickListener(SortByBottomSheetDialogFragment sortByBottomSheetDialogFragment) {
        this.fragment = sortByBottomSheetDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int stable = SortByBottomSheetDialogFragment.$stable;
        SortByBottomSheetDialogFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The order passed is fixed. What happens next is up to the function stored in
        // onSortOrderSelected.
        this$0.onSortOrderSelected.invoke(SortOrder.MOST_RELEVANT);
    }
}
