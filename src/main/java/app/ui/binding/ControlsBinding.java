/*
 * Holds references to a call-control layout in which each of five buttons appears twice, once
 * plain and once with a V suffix, plus the containers horizontalControls and verticalControls.
 * Every view comes through the public constructor. Callers must handle both copies of a button,
 * since a listener or state change set on one is not carried to its twin.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ControlsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Paired with btnEndCallV; the two are distinct objects passed as separate arguments.
   */
  public final @NonNull ImageView btnEndCall;

  public final @NonNull ImageView btnEndCallV;

  public final @NonNull ImageView btnMoreOptions;

  public final @NonNull ImageView btnMoreOptionsV;

  public final @NonNull ImageView btnToggleHand;

  public final @NonNull ImageView btnToggleHandV;

  public final @NonNull ImageView btnToggleMic;

  public final @NonNull ImageView btnToggleMicV;

  public final @NonNull ImageView btnToggleVideo;

  public final @NonNull ImageView btnToggleVideoV;

  /**
   * Distinct from rootView, which is the only view getRoot returns.
   */
  public final @NonNull ConstraintLayout horizontalControls;

  public final @NonNull ConstraintLayout verticalControls;

  public ControlsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnEndCall,
      @NonNull ImageView btnEndCallV, @NonNull ImageView btnMoreOptions,
      @NonNull ImageView btnMoreOptionsV, @NonNull ImageView btnToggleHand,
      @NonNull ImageView btnToggleHandV, @NonNull ImageView btnToggleMic,
      @NonNull ImageView btnToggleMicV, @NonNull ImageView btnToggleVideo,
      @NonNull ImageView btnToggleVideoV, @NonNull ConstraintLayout horizontalControls,
      @NonNull ConstraintLayout verticalControls) {
    // Plain field copies with no lookup or check; the NonNull annotations do nothing at runtime,
    // so a null argument would be stored as is.
    this.rootView = rootView;
    this.btnEndCall = btnEndCall;
    this.btnEndCallV = btnEndCallV;
    this.btnMoreOptions = btnMoreOptions;
    this.btnMoreOptionsV = btnMoreOptionsV;
    this.btnToggleHand = btnToggleHand;
    this.btnToggleHandV = btnToggleHandV;
    this.btnToggleMic = btnToggleMic;
    this.btnToggleMicV = btnToggleMicV;
    this.btnToggleVideo = btnToggleVideo;
    this.btnToggleVideoV = btnToggleVideoV;
    this.horizontalControls = horizontalControls;
    this.verticalControls = verticalControls;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
