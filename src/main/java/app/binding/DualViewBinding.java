/*
 * Pairs two views under a variant chosen by the caller. getRoot returns first, cast to TextView
 * for variant 0 and to RecyclerViewOnTouchPropagated for any other value; second is never the
 * root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

public final class DualViewBinding implements ViewBinding {
  // 0: the root is a TextView, otherwise a RecyclerViewOnTouchPropagated.
  public final int variant;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  public DualViewBinding(@NonNull View first, @NonNull View second, int variant) {
    this.variant = variant;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A first view that does not match the variant's type throws ClassCastException here.
    switch (variant) {
      case 0:
        return (TextView) first;
      default:
        return (RecyclerViewOnTouchPropagated) first;
    }
  }
}
