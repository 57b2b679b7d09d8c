/*
 * Holds typed references to a pause-notifications screen: a toolbar, a radio group with four
 * duration options, a turn-off text with its separator, and a description of when the pause ends,
 * which is also exposed as dateText. The public constructor stores the views exactly as passed,
 * with no lookup. Callers must therefore supply views already found under the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class FragmentPauseNotificationsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView notificationsArePausedUntilDescription;

  /**
   * The radio button fields are ordered by name, not by length: 1 hour, 2 hours, 30 min, 5 min.
   * Code that maps a button to a duration should match on the field, never on its position in this
   * list or in the constructor.
   */
  public final @NonNull MaterialRadioButton pauseNotifications1HourRadioButton;

  public final @NonNull MaterialRadioButton pauseNotifications2HoursRadioButton;

  public final @NonNull MaterialRadioButton pauseNotifications30MinRadioButton;

  public final @NonNull MaterialRadioButton pauseNotifications5MinRadioButton;

  public final @NonNull RadioGroup pauseNotificationsRadioGroup;

  public final @NonNull TextView pauseNotificationsTurnOff;

  /**
   * Typed as a plain View; only View methods apply to it without a cast.
   */
  public final @NonNull View separatorPauseNotificationsTurnOff;

  public final @NonNull MaterialToolbar topAppBar;

  /** The same views under the names the pause-notifications dispatcher reads. */
  public final @NonNull TextView dateText;

  public FragmentPauseNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationsArePausedUntilDescription,
      @NonNull MaterialRadioButton pauseNotifications1HourRadioButton,
      @NonNull MaterialRadioButton pauseNotifications2HoursRadioButton,
      @NonNull MaterialRadioButton pauseNotifications30MinRadioButton,
      @NonNull MaterialRadioButton pauseNotifications5MinRadioButton,
      @NonNull RadioGroup pauseNotificationsRadioGroup, @NonNull TextView pauseNotificationsTurnOff,
      @NonNull View separatorPauseNotificationsTurnOff, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.notificationsArePausedUntilDescription = notificationsArePausedUntilDescription;
    this.pauseNotifications1HourRadioButton = pauseNotifications1HourRadioButton;
    this.pauseNotifications2HoursRadioButton = pauseNotifications2HoursRadioButton;
    this.pauseNotifications30MinRadioButton = pauseNotifications30MinRadioButton;
    this.pauseNotifications5MinRadioButton = pauseNotifications5MinRadioButton;
    this.pauseNotificationsRadioGroup = pauseNotificationsRadioGroup;
    this.pauseNotificationsTurnOff = pauseNotificationsTurnOff;
    this.separatorPauseNotificationsTurnOff = separatorPauseNotificationsTurnOff;
    this.topAppBar = topAppBar;
    // dateText and notificationsArePausedUntilDescription are one TextView. Text set through
    // either shows in the same view, and the last write wins.
    this.dateText = notificationsArePausedUntilDescription;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
