/*
 * Holds a slash-command row's container and three text views, with a ConstraintLayout root.
 * Instances come only from the public constructor, which stores what it is given. Its three
 * TextView parameters come in a row, so a swapped argument compiles but binds a name to the wrong
 * view.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSlashCommandBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout container;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvSlashCommand;

  public final @NonNull TextView tvUsageHint;

  public ItemSlashCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvDescription,
      @NonNull TextView tvSlashCommand, @NonNull TextView tvUsageHint) {
    this.rootView = rootView;
    this.container = container;
    this.tvDescription = tvDescription;
    this.tvSlashCommand = tvSlashCommand;
    this.tvUsageHint = tvUsageHint;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
