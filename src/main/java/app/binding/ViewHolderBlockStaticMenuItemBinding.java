/*
 * Binds a layout made of a FrameLayout root with a single MaterialButton inside. inflate builds it
 * and calls bind, which looks up the button by id and throws a NullPointerException with the id's
 * resource name when it is not there. containerLayout is a second name for the root, so it and
 * getRoot hand out the same object.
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

public final class ViewHolderBlockStaticMenuItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull MaterialButton blockButtonStaticMenu;

  /** The same views under the names the static-menu holder reads. */
  public final @NonNull FrameLayout containerLayout;

  /**
   * Only bind calls this, and only after the lookup succeeded, so blockButtonStaticMenu is never
   * null here.
   */
  private ViewHolderBlockStaticMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton blockButtonStaticMenu) {
    this.rootView = rootView;
    this.blockButtonStaticMenu = blockButtonStaticMenu;
    this.containerLayout = rootView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated against parent but not attached, so the root gets parent's layout params; it joins
   * parent only when attachToParent is true, and parent must then be non-null.
   */
  public static @NonNull ViewHolderBlockStaticMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_block_static_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ViewHolderBlockStaticMenuItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.blockButtonStaticMenu;
      MaterialButton blockButtonStaticMenu = ViewBindings.findChildViewById(rootView, id);
      if (blockButtonStaticMenu == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ViewHolderBlockStaticMenuItemBinding((FrameLayout) rootView,
          blockButtonStaticMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
