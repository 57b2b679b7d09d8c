/*
 * Holds direct references to the pager, tab strip and toolbar inside a layout whose root is a
 * LinearLayout. A caller gets an instance through inflate, which builds the view tree and hands
 * its root to bind. bind looks up each child by id and either returns a fully populated binding or
 * throws. All fields are final, so the references stay fixed for the life of the binding and can
 * be read without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDraftsAndScheduledBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the concrete LinearLayout.
   */
  private final @NonNull LinearLayout rootView;

  public final @NonNull ViewPager2 pager;

  public final @NonNull TabLayout tabLayout;

  public final @NonNull MaterialToolbar toolbar;

  private FragmentDraftsAndScheduledBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentDraftsAndScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent's type, without adding the view yet. The add happens on the next lines, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_drafts_and_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentDraftsAndScheduledBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view.
    // For example, with pager and toolbar both absent, only pager is reported because it is
    // checked first.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentDraftsAndScheduledBinding((LinearLayout) rootView, pager, tabLayout,
          toolbar);
    }
    // getResourceName turns the int id into a readable name such as package:id/tabLayout for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
