/*
 * Bundles the views of the failed-message action sheet: three ItemBottomSheetView rows for copy,
 * delete and retry, an inner ConstraintLayout container, and the ConstraintLayout root that
 * getRoot() returns. The constructor only stores the references it is given and looks nothing up.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class DialogFragmentMessageFailedActionsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ItemBottomSheetView copyText;

  public final @NonNull ItemBottomSheetView deleteMessage;

  public final @NonNull ItemBottomSheetView retry;

  public final @NonNull ConstraintLayout container;

  /** The root under the name the failed-message click listener reads. */
  public final @NonNull ConstraintLayout root;

  public DialogFragmentMessageFailedActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBottomSheetView copyText, @NonNull ItemBottomSheetView deleteMessage,
      @NonNull ItemBottomSheetView retry, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.deleteMessage = deleteMessage;
    this.retry = retry;
    this.container = container;
    // Assigned the same object as rootView, so root and getRoot() can never differ. Both fields
    // are final, which keeps that true for the binding's whole life.
    this.root = rootView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
