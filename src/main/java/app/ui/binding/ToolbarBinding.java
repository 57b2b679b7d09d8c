/*
 * Gathers the views of an app bar under an AppBarLayout root: back and messages buttons, a
 * messages indicator, a recording indicator, a title and a subtitle. getRoot narrows ViewBinding's
 * View return type to AppBarLayout, so callers can use app bar methods on the root without
 * casting. All fields are fixed at construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
  private final @NonNull AppBarLayout rootView;

  public final @NonNull ImageView backButton;

  public final @NonNull ImageView messagesButton;

  public final @NonNull TextView messagesIndicator;

  public final @NonNull TextView tvRecordingIndicator;

  public final @NonNull TextView tvSubtitle;

  public final @NonNull TextView tvTitle;

  public ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView messagesButton, @NonNull TextView messagesIndicator,
      @NonNull TextView tvRecordingIndicator, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.messagesButton = messagesButton;
    this.messagesIndicator = messagesIndicator;
    this.tvRecordingIndicator = tvRecordingIndicator;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull AppBarLayout getRoot() {
    return rootView;
  }
}
