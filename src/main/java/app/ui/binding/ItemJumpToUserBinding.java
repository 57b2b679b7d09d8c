/*
 * Inflates item_jump_to_user and binds its avatar and name views. inflate creates the row,
 * attaches it when asked, then hands it to bind. bind looks up each required child by id and
 * either builds the binding with the root cast to LinearLayout, or throws naming the first id it
 * could not find. The constructor and bind are private, so inflate is the only public way to get
 * an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemJumpToUserBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull AppCompatTextView tvName;

  private ItemJumpToUserBinding(@NonNull LinearLayout rootView, @NonNull AvatarStatusView ivAvatar,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemJumpToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the row take layout params from the parent without
    // being added yet. attachToParent true needs a non-null parent, since parent.addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_jump_to_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemJumpToUserBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemJumpToUserBinding((LinearLayout) rootView, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
