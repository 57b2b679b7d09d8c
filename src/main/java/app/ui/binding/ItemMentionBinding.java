/*
 * Inflates item_mention and binds its five required child views under fixed names, with a
 * ConstraintLayout root. inflate builds the view tree, may add it to the parent, and passes it to
 * bind. bind looks up the children one by one in a fixed order and stops at the first one that is
 * absent. Only when all five are found does it call the private constructor, so a returned binding
 * never holds a null view.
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
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemMentionBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivPresenceIndicator;

  public final @NonNull TextView tvAppLabel;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvName;

  private ItemMentionBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarStatusView ivAvatar,
      @NonNull ImageView ivPresenceIndicator, @NonNull TextView tvAppLabel,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPresenceIndicator = ivPresenceIndicator;
    this.tvAppLabel = tvAppLabel;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true. A null
    // parent is therefore allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemMentionBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The labeled block exits with break on the first null lookup, leaving id set to that lookup's
    // resource id. For example, if ivAvatar and ivPresenceIndicator are found but tvAppLabel is
    // not, id holds R.id.tvAppLabel and the two views after it are never searched.
    missingId: {
      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPresenceIndicator;
      ImageView ivPresenceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPresenceIndicator == null) {
        break missingId;
      }

      id = R.id.tvAppLabel;
      TextView tvAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMentionBinding((ConstraintLayout) rootView, ivAvatar, ivPresenceIndicator,
          tvAppLabel, tvDescription, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
