/*
 * Pairs a layout's root ConstraintLayout with the single ButtonProgressView inside it; getRoot
 * returns the root, and the progress view is read through its field.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.ButtonProgressView;

public final class ButtonProgressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ButtonProgressView progress;

  public ButtonProgressBinding(ConstraintLayout rootView, ButtonProgressView progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
