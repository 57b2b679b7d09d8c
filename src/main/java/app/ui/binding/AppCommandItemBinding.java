/*
 * Binds the app_command_item row: an avatar and three text views for a command, its type and its
 * description, all under a ConstraintLayout root. inflate creates the row and hands it to bind,
 * which finds each view by id. bind builds the binding through the private constructor only when
 * every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class AppCommandItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull TextView tvCommand;

  public final @NonNull TextView tvCommandType;

  public final @NonNull TextView tvDescription;

  /**
   * Private, so every instance goes through bind and each field is non-null.
   */
  private AppCommandItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAvatar, @NonNull TextView tvCommand,
      @NonNull TextView tvCommandType, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCommand = tvCommand;
    this.tvCommandType = tvCommandType;
    this.tvDescription = tvDescription;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull AppCommandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the parent only supplies layout parameters. The
    // step below adds the row itself, and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.app_command_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull AppCommandItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCommand;
      TextView tvCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvCommand == null) {
        break missingId;
      }

      id = R.id.tvCommandType;
      TextView tvCommandType = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandType == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout.
      return new AppCommandItemBinding((ConstraintLayout) rootView, ivAvatar, tvCommand,
          tvCommandType, tvDescription);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message, and only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
