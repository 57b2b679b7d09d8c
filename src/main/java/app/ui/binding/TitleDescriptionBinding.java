/*
 * Holds a title label, a description label and a divider under a LinearLayout root. The divider is
 * typed as a plain View, so only generic view operations such as visibility apply to it without a
 * cast. The constructor stores all three as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleDescriptionBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull View divider;

  public final @NonNull TextView textViewDescription;

  public final @NonNull TextView textViewTitle;

  public TitleDescriptionBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
