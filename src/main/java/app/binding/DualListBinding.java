/*
 * Keeps a layout's root ConstraintLayout, an inner ConstraintLayout panel and a RecyclerView;
 * getRoot returns the root, and the panel and list are read from their fields.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DualListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout panel;

  public final RecyclerView list;

  public DualListBinding(ConstraintLayout rootView, ConstraintLayout panel,
      RecyclerView list) {
    this.rootView = rootView;
    this.list = list;

    this.panel = panel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
