/*
 * Holds a ConstraintLayout root and the FragmentContainerView inside it, both supplied by the
 * caller. getRoot returns the ConstraintLayout, while fragmentContainer is the child view itself.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull FragmentContainerView fragmentContainer;

  public FragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
