/*
 * Binds a layout whose root is a DrawerLayout with a ViewPager2 child. inflate produces the tree,
 * and bind needs only one lookup because the drawer is the root itself. The binding exposes the
 * same DrawerLayout twice, as the private rootView returned by getRoot and as the public
 * drawerLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alrilia.R;

public final class HorizontalNavigationBinding implements ViewBinding {
  private final @NonNull DrawerLayout rootView;

  /**
   * Same object as rootView; it is set from the root in the constructor rather than looked up by
   * id.
   */
  public final @NonNull DrawerLayout drawerLayout;

  public final @NonNull ViewPager2 viewPager;

  private HorizontalNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.viewPager = viewPager;
  }

  @Override
  public @NonNull DrawerLayout getRoot() {
    return rootView;
  }

  public static @NonNull HorizontalNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only, and attaching is done manually below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_horizontal_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull HorizontalNavigationBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // viewPager is the only required child, so any failure in this block reports its id.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HorizontalNavigationBinding((DrawerLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
