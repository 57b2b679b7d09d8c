/*
 * Wraps a single LinearLayout as a ViewBinding with no named child views; getRoot returns exactly
 * the layout given to the public constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemInvitePeopleToWorkspaceBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public ItemInvitePeopleToWorkspaceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
