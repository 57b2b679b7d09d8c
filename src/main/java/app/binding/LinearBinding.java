/*
 * Wraps a layout made only of a LinearLayout root, which getRoot returns; no child views are
 * bound.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearBinding implements ViewBinding {
  public final LinearLayout rootView;

  public LinearBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
