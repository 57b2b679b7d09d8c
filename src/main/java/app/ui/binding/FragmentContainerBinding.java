package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Binds a root ConstraintLayout and its FragmentContainerView. There is no inflate method, so
 * callers pass both views to the constructor.
 */
public final class FragmentContainerBinding implements k4.a_2 {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull FragmentContainerView fragmentContainer;

  public FragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public @NonNull View a() {
    return rootView;
  }
}
