/*
 * Gives typed access to a recent-channel row: its name text, avatar status view, and app/bot
 * label. inflate always inflates into the given parent's layout params without attaching, then
 * bind resolves the three children by id and throws on the first that is missing. Since there is
 * no attach flag, adding the returned root to a parent is always the caller's job.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class RecentChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView nameText;

  public final @NonNull AvatarStatusView statusView;

  public final @NonNull TextView txtAppBot;

  private RecentChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull AvatarStatusView statusView, @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.statusView = statusView;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is required and used only to produce layout params; the view is never added to it here.
   */
  public static @NonNull RecentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.recent_channel, parent, false);
    return bind(root);
  }

  private static @NonNull RecentChannelBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      // The nameText field is filled from the view with id tvName, so the field name and the
      // layout id differ; renaming either side must keep this lookup in step.
      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // statusView must be an AvatarStatusView in the layout; the assignment assumes that type.
      id = R.id.statusView;
      AvatarStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView txtAppBot = ViewBindings.findChildViewById(rootView, id);
      if (txtAppBot == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed; the root must be a ConstraintLayout for
      // the cast to pass.
      return new RecentChannelBinding((ConstraintLayout) rootView, nameText, statusView, txtAppBot);
    }
    // If, for instance, txtAppBot is the only missing view, id still holds R.id.txtAppBot and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
