/*
 * Inflates the scheduled-message options bottom sheet and holds typed references to its
 * LinearLayout root and five option rows: cancel, delete, edit, reschedule and send now. inflate
 * creates the tree and passes it to bind. bind finds each row by id in a fixed order and either
 * builds the binding or throws, naming the first missing id. The private constructor makes inflate
 * the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class FragmentScheduledMessageOptionsBottomSheetBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView itemCancel;

  public final @NonNull ItemBottomSheetView itemDelete;

  public final @NonNull ItemBottomSheetView itemEdit;

  public final @NonNull ItemBottomSheetView itemReschedule;

  public final @NonNull ItemBottomSheetView itemSendNow;

  private FragmentScheduledMessageOptionsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView itemCancel, @NonNull ItemBottomSheetView itemDelete,
      @NonNull ItemBottomSheetView itemEdit, @NonNull ItemBottomSheetView itemReschedule,
      @NonNull ItemBottomSheetView itemSendNow) {
    this.rootView = rootView;
    this.itemCancel = itemCancel;
    this.itemDelete = itemDelete;
    this.itemEdit = itemEdit;
    this.itemReschedule = itemReschedule;
    this.itemSendNow = itemSendNow;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentScheduledMessageOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding root. The explicit addView follows only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_scheduled_message_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentScheduledMessageOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error code after the block.
    missingId: {
      id = R.id.itemCancel;
      ItemBottomSheetView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.itemDelete;
      ItemBottomSheetView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.itemEdit;
      ItemBottomSheetView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.itemReschedule;
      ItemBottomSheetView itemReschedule = ViewBindings.findChildViewById(rootView, id);
      if (itemReschedule == null) {
        break missingId;
      }

      // Checked last, so when both itemReschedule and itemSendNow are absent, the error names
      // itemReschedule, the first failure in this order.
      id = R.id.itemSendNow;
      ItemBottomSheetView itemSendNow = ViewBindings.findChildViewById(rootView, id);
      if (itemSendNow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root throws
      // ClassCastException rather than the missing-view error.
      return new FragmentScheduledMessageOptionsBottomSheetBinding((LinearLayout) rootView,
          itemCancel, itemDelete, itemEdit, itemReschedule, itemSendNow);
    }
    // getResourceName converts the numeric id into its resource name so the message is readable.
    // The NullPointerException is not caught and leaves through inflate to its caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
