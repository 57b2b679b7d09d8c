/*
 * Holds a root ViewGroup and a second ViewGroup, with layoutType choosing the class getRoot casts
 * the root to.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

public final class ViewSwitchBinding implements ViewBinding {
  // Selects the root's view class: 0 is a ConstraintLayout, anything else a RecyclerViewOnTouchPropagated.
  public final int layoutType;

  public final @NonNull ViewGroup rootView;

  /**
   * Kept only for callers to read; getRoot never returns it.
   */
  public final @NonNull ViewGroup second;

  public ViewSwitchBinding(@NonNull ViewGroup rootView, @NonNull ViewGroup second, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.second = second;
  }

  @Override
  public @NonNull View getRoot() {
    // Both branches return the same rootView object, and the cast only checks its class. It throws
    // ClassCastException when rootView is not the class layoutType selects, for example layoutType
    // 1 with a ConstraintLayout root.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (RecyclerViewOnTouchPropagated) rootView;
    }
  }
}
