/*
 * Binds a file result row rooted in a ConstraintLayout, with an image and three TextViews for
 * date, file name and owner. inflate builds the row and bind resolves the four children by id. The
 * result is either a binding whose fields are all non-null or a NullPointerException naming the
 * first missing view. Fields are final, so one binding serves its row for as long as the row's
 * views live.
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

public final class ItemSearchFileBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivImage;

  public final @NonNull TextView tvDate;

  public final @NonNull TextView tvFileName;

  public final @NonNull TextView tvFileOwner;

  private ItemSearchFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvDate, @NonNull TextView tvFileName, @NonNull TextView tvFileOwner) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDate = tvDate;
    this.tvFileName = tvFileName;
    this.tvFileOwner = tvFileOwner;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching; the add below needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_search_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSearchFileBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The order is ivImage, tvDate, tvFileName, tvFileOwner. For example, if only tvFileOwner is
    // absent, three lookups succeed and the fourth breaks with id set to R.id.tvFileOwner.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileOwner;
      TextView tvFileOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOwner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ItemSearchFileBinding((ConstraintLayout) rootView, ivImage, tvDate, tvFileName,
          tvFileOwner);
    }
    // Reports the failing id by name, for example package:id/tvDate, rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
