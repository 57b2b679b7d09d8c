/*
 * Wraps a container ViewGroup and a content view under a variant chosen by the caller. getRoot
 * returns the container, through getLayout for variants 0 and 1 and as a
 * RecyclerViewOnTouchPropagated otherwise.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

public final class LayoutWrapperBinding implements ViewBinding {
  // 0 and 1: the container is a ConstraintLayout, otherwise a RecyclerViewOnTouchPropagated.
  public final int variant;

  @NonNull public final ViewGroup container;

  @NonNull public final View content;

  public LayoutWrapperBinding(int variant, @NonNull View content, @NonNull ViewGroup container) {
    this.variant = variant;
    this.container = container;
    this.content = content;
  }

  /**
   * Casts to ConstraintLayout in every branch, so it throws ClassCastException whenever the
   * container is of another type, as it is in variants other than 0 and 1.
   */
  @NonNull public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull public View getRoot() {
    switch (variant) {
      case 0:
        return getLayout();
      case 1:
        return getLayout();
      default:
        return (RecyclerViewOnTouchPropagated) container;
    }
  }
}
