/*
 * Binds a layout whose FrameLayout root holds one MaterialButton. inflate creates the layout and
 * passes it to bind, which finds the button by id or throws a NullPointerException carrying that
 * id's resource name. rootLayout is another name for the root, so it and getRoot return the same
 * FrameLayout.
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

public final class ViewHolderBlockDynamicMenuItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull MaterialButton blockButtonDynamicMenu;

  /** The same views under the names the dynamic-menu holder reads. */
  public final @NonNull FrameLayout rootLayout;

  /**
   * Private and called only from bind, so blockButtonDynamicMenu is always a view that was found.
   */
  private ViewHolderBlockDynamicMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton blockButtonDynamicMenu) {
    this.rootView = rootView;
    this.blockButtonDynamicMenu = blockButtonDynamicMenu;
    this.rootLayout = rootView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root takes its layout params from parent without being added to it, and is added only when
   * attachToParent is true; parent must be non-null in that case.
   */
  public static @NonNull ViewHolderBlockDynamicMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_block_dynamic_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ViewHolderBlockDynamicMenuItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.blockButtonDynamicMenu;
      MaterialButton blockButtonDynamicMenu = ViewBindings.findChildViewById(rootView, id);
      if (blockButtonDynamicMenu == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException even though the
      // button was found.
      return new ViewHolderBlockDynamicMenuItemBinding((FrameLayout) rootView,
          blockButtonDynamicMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
