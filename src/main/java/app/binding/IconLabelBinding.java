/*
 * Binds a ConstraintLayout that holds an icon and a label, exposing the icon under two field
 * names. The caller supplies variant, which is only stored and never changes what getRoot returns.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconLabelBinding implements ViewBinding {
  // Which layout this binding was built from.
  public final int variant;

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView icon;

  @NonNull public final TextView label;

  /** The same view under the name the emoji click listener reads. */
  @NonNull public final ImageView emojiImage;

  public IconLabelBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView icon,
      @NonNull TextView label,
      int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.label = label;
    // emojiImage is the very same ImageView as icon, not a copy, so changes made through either
    // field show on one view.
    this.emojiImage = icon;
  }

  @Override
  @NonNull public View getRoot() {
    return rootLayout;
  }
}
