/*
 * Holds the delete, edit and schedule rows of a draft options sheet, all passed through the public
 * constructor, with getRoot returning the containing LinearLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class FragmentDraftOptionsBottomSheetBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView itemDelete;

  public final @NonNull ItemBottomSheetView itemEdit;

  public final @NonNull ItemBottomSheetView itemScheduleDraft;

  public FragmentDraftOptionsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView itemDelete, @NonNull ItemBottomSheetView itemEdit,
      @NonNull ItemBottomSheetView itemScheduleDraft) {
    // Stores the arguments without any lookup or check, so these fields return exactly the views
    // the caller passed.
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.itemEdit = itemEdit;
    this.itemScheduleDraft = itemScheduleDraft;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
