/*
 * Inflates the avatar cell for one call participant and exposes its single avatar view, which is
 * found by id under the root and checked to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class CallParticipantAvatarBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  private CallParticipantAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true adds the inflated root to parent, so parent must then be non-null; with
   * false, the caller adds getRoot itself.
   */
  public static @NonNull CallParticipantAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_call_participant_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one view is looked up, so the missing-view error can name only ivAvatar; the root must
   * also be a ConstraintLayout for the cast on return.
   */
  private static @NonNull CallParticipantAvatarBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new CallParticipantAvatarBinding((ConstraintLayout) rootView, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
