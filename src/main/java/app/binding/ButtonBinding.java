/*
 * Holds the views of two button layouts in one type, with variant telling them apart: 1 when built
 * from an image and two text views, 0 when built from a progress bar and a container.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final View image;

  public final TextView text;

  public final View progress;

  /**
   * The Button argument is not stored in any field.
   */
  public ButtonBinding(ConstraintLayout rootView, Button button, ImageView image,
      TextView text, TextView progress) {
    this.variant = 1;
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.progress = progress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Here image holds a ConstraintLayout and progress a ProgressBar, which is why both fields are
   * typed View.
   */
  public ButtonBinding(ConstraintLayout rootView, Button button, ProgressBar progress,
      ConstraintLayout image, TextView text) {
    this.variant = 0;
    this.rootView = rootView;
    this.progress = progress;
    this.image = image;
    this.text = text;
  }
}
