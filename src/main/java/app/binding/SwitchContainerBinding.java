package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchContainerBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ViewGroup rootView;

  public final View child;

  public final TextView text;

  /** The root and text under the names the participant-avatar holder and adapter read. */
  public final ViewGroup container;

  public final TextView tvMoreParticipants;

  /** The child as the participant-avatar adapter reads it: the avatar image of its "more" row. */
  public ImageView getAvatarIv() {
    return (ImageView) child;
  }

  public SwitchContainerBinding(ViewGroup rootView, View child, TextView text, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.child = child;
    this.text = text;
    this.container = rootView;
    this.tvMoreParticipants = text;
  }

  /**
   * The root is cast by variant: 0 means LinearLayout, 1 means ConstraintLayout, and any other
   * value FrameLayout. A root of another type throws ClassCastException.
   */
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }
}
