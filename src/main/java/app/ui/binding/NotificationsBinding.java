/*
 * Holds the views of a notifications settings screen under a LinearLayout root: a toolbar, four
 * containers, three descriptions and one MaterialSwitch. The public constructor takes ten views
 * and stores them. Three public switch fields are filled from its single threadsSwitch argument,
 * so checked state and listeners belong to one widget whichever name is used.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class NotificationsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ConstraintLayout scheduleContainer;

  public final @NonNull TextView scheduleDescription;

  public final @NonNull ConstraintLayout notifyMeAboutContainer;

  public final @NonNull TextView notifyMeAboutDescription;

  public final @NonNull ConstraintLayout mobileDeviceContainer;

  public final @NonNull TextView mobileDeviceDescription;

  public final @NonNull ConstraintLayout threadsContainer;

  public final @NonNull MaterialSwitch threadsSwitch;

  public final @NonNull MaterialToolbar toolbar;

  /** The same view under the names the notifications listeners read. */
  public final @NonNull MaterialSwitch toggleSwitch;

  public final @NonNull MaterialSwitch muteSwitch;

  public NotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout scheduleContainer, @NonNull TextView scheduleDescription,
      @NonNull ConstraintLayout notifyMeAboutContainer, @NonNull TextView notifyMeAboutDescription,
      @NonNull ConstraintLayout mobileDeviceContainer, @NonNull TextView mobileDeviceDescription,
      @NonNull ConstraintLayout threadsContainer, @NonNull MaterialSwitch threadsSwitch,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.scheduleContainer = scheduleContainer;
    this.scheduleDescription = scheduleDescription;
    this.notifyMeAboutContainer = notifyMeAboutContainer;
    this.notifyMeAboutDescription = notifyMeAboutDescription;
    this.mobileDeviceContainer = mobileDeviceContainer;
    this.mobileDeviceDescription = mobileDeviceDescription;
    this.threadsContainer = threadsContainer;
    this.threadsSwitch = threadsSwitch;
    this.toolbar = toolbar;
    // This line and the next both copy threadsSwitch, so threadsSwitch, toggleSwitch and
    // muteSwitch always refer to one object. A CompoundButton keeps a single checked-change
    // listener, so setting one through any of these names replaces a listener set through another.
    this.toggleSwitch = threadsSwitch;
    this.muteSwitch = threadsSwitch;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
