/*
 * Binds the header row of a list, a LinearLayout holding five TextViews for two counts, two
 * headlines and a saved-items label. inflate creates the row from its layout and passes the root
 * to bind. bind requires every one of the five views and fails fast on the first that is absent.
 * The resulting object is immutable and only carries references, so setting text and click
 * handling is the caller's job. Each binding is tied to the one root it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class HomeHeaderItemBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is never reassigned after construction.
   */
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView tvDraftsCount;

  public final @NonNull TextView tvDraftsHeadline;

  public final @NonNull TextView tvSavedItems;

  public final @NonNull TextView tvScheduledCount;

  public final @NonNull TextView tvThreadsHeadline;

  private HomeHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDraftsCount,
      @NonNull TextView tvDraftsHeadline, @NonNull TextView tvSavedItems,
      @NonNull TextView tvScheduledCount, @NonNull TextView tvThreadsHeadline) {
    this.rootView = rootView;
    this.tvDraftsCount = tvDraftsCount;
    this.tvDraftsHeadline = tvDraftsHeadline;
    this.tvSavedItems = tvSavedItems;
    this.tvScheduledCount = tvScheduledCount;
    this.tvThreadsHeadline = tvThreadsHeadline;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull HomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the root is added to parent
    // right after, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull HomeHeaderItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each of the five checks first records its id, so the throw after the block reports exactly
    // the view that broke out. For example, if tvSavedItems is absent, the two earlier views are
    // found and the message names tvSavedItems.
    missingId: {
      id = R.id.tvDraftsCount;
      TextView tvDraftsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftsCount == null) {
        break missingId;
      }

      id = R.id.tvDraftsHeadline;
      TextView tvDraftsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftsHeadline == null) {
        break missingId;
      }

      id = R.id.tvSavedItems;
      TextView tvSavedItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedItems == null) {
        break missingId;
      }

      id = R.id.tvScheduledCount;
      TextView tvScheduledCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledCount == null) {
        break missingId;
      }

      id = R.id.tvThreadsHeadline;
      TextView tvThreadsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadsHeadline == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new HomeHeaderItemBinding((LinearLayout) rootView, tvDraftsCount, tvDraftsHeadline,
          tvSavedItems, tvScheduledCount, tvThreadsHeadline);
    }
    // Converts the stored int id into its resource name, for example package:id/tvScheduledCount,
    // so the error points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
