/*
 * Holds the views of one list row, passed in already found, with a ConstraintLayout as root: a
 * checkbox, a status avatar and three text views. Nothing is inflated or looked up here, so
 * whoever constructs it decides which view each field names.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class DirectItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull CheckBox checkbox;

  public final @NonNull AvatarStatusView avatar;

  public final @NonNull TextView description;

  public final @NonNull TextView name;

  public final @NonNull TextView txtAppBot;

  public DirectItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull AvatarStatusView avatar, @NonNull TextView description, @NonNull TextView name,
      @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.avatar = avatar;
    this.description = description;
    this.name = name;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
