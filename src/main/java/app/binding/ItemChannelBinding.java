/*
 * Binds a list row rooted in a ConstraintLayout with an icon, a badge count text and a name text.
 * inflate creates the row from its layout and optionally adds it to a parent, then bind resolves
 * the three children. Construction succeeds only when all three are present, and otherwise stops
 * with a NullPointerException that names the first absent id. Fields are final and public, so
 * adapters read them directly after building the binding once per row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ItemChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView imageViewIcon;

  public final @NonNull TextView tvBadgeCount;

  public final @NonNull TextView tvName;

  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull TextView tvBadgeCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.tvBadgeCount = tvBadgeCount;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater; parent only sizes the layout params here, and a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemChannelBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups run icon, badge and name in that order, and id is overwritten before each one. If
    // tvBadgeCount is missing, id still equals R.id.tvBadgeCount after the break and the message
    // names it.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another type throws ClassCastException
      // at this cast.
      return new ItemChannelBinding((ConstraintLayout) rootView, imageViewIcon, tvBadgeCount,
          tvName);
    }
    // getResourceName yields a name such as package:id/tvName, which makes the failure traceable
    // to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
