/*
 * Binds a layout made of a FrameLayout root holding one MaterialButton. inflate builds the layout
 * and hands it to bind, which looks up the button by id and throws a NullPointerException naming
 * that id when it is absent. layout and content are second names for the root and the button, so
 * each pair refers to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.button.MaterialButton;

public final class ViewHolderBlockButtonItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull MaterialButton blockButton;

  /** The same views under the names the action-button holder reads. */
  public final @NonNull FrameLayout layout;
  public final @NonNull MaterialButton content;

  /**
   * Reached only through bind, so a returned instance never has a null button.
   */
  private ViewHolderBlockButtonItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton blockButton) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.layout = rootView;
    this.content = blockButton;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attachToRoot false gives the root layout params from parent
   * without adding it; it is added only when attachToParent is true, which needs a non-null
   * parent.
   */
  public static @NonNull ViewHolderBlockButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_block_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ViewHolderBlockButtonItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.blockButton;
      MaterialButton blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other type throws ClassCastException here.
      return new ViewHolderBlockButtonItemBinding((FrameLayout) rootView, blockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
