/*
 * Holds a root ViewGroup, one child and an optional TextView under a variant chosen by the caller.
 * The variant only decides how getRoot casts root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VariantContainerBinding implements ViewBinding {
  // 0: the root is a ConstraintLayout, otherwise a LinearLayout.
  public final int variant;

  @NonNull public final ViewGroup root;

  @NonNull public final View child;

  @Nullable public final TextView avatar;

  public VariantContainerBinding(@NonNull ViewGroup root, @NonNull View child,
      @Nullable TextView avatar, int variant) {
    this.variant = variant;
    this.root = root;
    this.child = child;
    this.avatar = avatar;
  }

  @Override
  @NonNull public View getRoot() {
    // A root that does not match the variant, such as a LinearLayout passed with variant 0, throws
    // ClassCastException here.
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (LinearLayout) root;
    }
  }
}
