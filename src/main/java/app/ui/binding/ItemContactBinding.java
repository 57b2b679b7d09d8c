/*
 * Inflates the contact row layout and holds typed references to its ConstraintLayout root, a photo
 * image, and texts for email and name. inflate creates the tree and passes it to bind, which looks
 * up the three children in order. bind returns the binding only when all three exist; otherwise it
 * throws with the missing id's name. The constructor is private, so inflate is the only way to
 * create one.
 */
package app.ui.binding;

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

public final class ItemContactBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivPhoto;

  public final @NonNull TextView tvEmail;

  public final @NonNull TextView tvName;

  private ItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView tvEmail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attachToRoot stays false. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemContactBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // With ivPhoto present and tvEmail missing, the block breaks at the second lookup with id set
    // to tvEmail, and tvName is never searched.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemContactBinding((ConstraintLayout) rootView, ivPhoto, tvEmail, tvName);
    }
    // Runs only after a failed lookup. The resulting NullPointerException is not caught and leaves
    // through inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
