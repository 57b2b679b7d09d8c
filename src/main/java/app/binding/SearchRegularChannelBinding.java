/*
 * Holds a channel search row: a ConstraintLayout root with a checkbox, a channel icon, a
 * LinearLayout for channel data, and name and description text views. The public constructor
 * stores the caller's views as given, with no id lookup and no null check.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchRegularChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull CheckBox checkBox;

  public final @NonNull ImageView channelIcon;

  public final @NonNull LinearLayout channelData;

  public final @NonNull TextView channelDescription;

  public final @NonNull TextView channelName;

  public SearchRegularChannelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView channelIcon, @NonNull LinearLayout channelData,
      @NonNull TextView channelDescription, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.channelIcon = channelIcon;
    this.channelData = channelData;
    this.channelDescription = channelDescription;
    this.channelName = channelName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
