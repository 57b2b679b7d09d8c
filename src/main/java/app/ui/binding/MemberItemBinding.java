/*
 * Inflates the member list row, verifies its five required children, and wraps them with the
 * ConstraintLayout root in typed final fields. Most field names drop the layout-id prefix:
 * ivAvatar becomes avatar, tvFullName becomes fullName, tvStatusEmoji becomes statusEmoji and
 * tvTitle becomes title. txtAppBot keeps its id name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class MemberItemBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatar;

  public final @NonNull TextView fullName;

  public final @NonNull TextView statusEmoji;

  public final @NonNull TextView title;

  public final @NonNull TextView txtAppBot;

  /**
   * fullName, statusEmoji, title and txtAppBot are all TextView, so swapping arguments compiles
   * and only shows up as text in the wrong view.
   */
  public MemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatar, @NonNull TextView fullName, @NonNull TextView statusEmoji,
      @NonNull TextView title, @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fullName = fullName;
    this.statusEmoji = statusEmoji;
    this.title = title;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // Inflates unattached against the RecyclerView, so the row gets RecyclerView layout params
    // while the list does the attaching.
    View root = inflater.inflate( R.layout.item_member, parent, false);
    int id;
    missingId: {
      // Order matters only for the error. If both tvFullName and tvTitle are missing, the
      // exception names tvFullName because it is checked first.
      id = R.id.ivAvatar;
      AvatarStatusView avatar = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView fullName = (TextView) ViewBindings.findChildViewById(root, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.tvStatusEmoji;
      TextView statusEmoji = (TextView) ViewBindings.findChildViewById(root, id);
      if (statusEmoji == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView txtAppBot = (TextView) ViewBindings.findChildViewById(root, id);
      if (txtAppBot == null) {
        break missingId;
      }

      return new MemberItemBinding((ConstraintLayout) root, avatar, fullName, statusEmoji, title,
          txtAppBot);
    }
    // Reached only through a break, so id always holds the id of the view that was missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
