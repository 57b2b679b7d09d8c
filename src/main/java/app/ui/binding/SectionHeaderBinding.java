/*
 * Keeps a section header's views in final fields set once by the constructor: the headline text,
 * the add and expand-collapse images, and the ConstraintLayout root. Callers read the child fields
 * directly and use getRoot to get the view to place in a parent.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SectionHeaderBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivAdd;

  public final @NonNull ImageView ivExpandCollapse;

  public final @NonNull TextView tvSectionHeadline;

  public SectionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivExpandCollapse, @NonNull TextView tvSectionHeadline) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivExpandCollapse = ivExpandCollapse;
    this.tvSectionHeadline = tvSectionHeadline;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
