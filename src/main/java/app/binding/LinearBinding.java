package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * This binding's only view is its LinearLayout root, which b() returns.
 */
public final class LinearBinding implements n5.a_2 {
  public final LinearLayout rootView;

  public LinearBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View b() {
    return rootView;
  }
}
