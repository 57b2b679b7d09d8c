/*
 * Binds a ConstraintLayout root that holds an action Button and a TextView label, and returns the
 * layout from getRoot. The constructor only stores the three views it is given and performs no
 * lookup.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PrimaryButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView label;

  public PrimaryButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
