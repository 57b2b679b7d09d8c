/*
 * Holds typed references to a header block: a LinearLayout root with five TextViews for drafts
 * count and headline, saved items, scheduled count and threads headline. The constructor only
 * stores what it is given. There is no inflate or lookup, so the caller must find each view first.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeHeaderBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView tvDraftsCount;

  public final @NonNull TextView tvDraftsHeadline;

  public final @NonNull TextView tvSavedItems;

  public final @NonNull TextView tvScheduledCount;

  public final @NonNull TextView tvThreadsHeadline;

  /**
   * All five arguments after rootView are TextViews, so swapping two compiles without error and
   * binds the wrong text.
   */
  public HomeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDraftsCount,
      @NonNull TextView tvDraftsHeadline, @NonNull TextView tvSavedItems,
      @NonNull TextView tvScheduledCount, @NonNull TextView tvThreadsHeadline) {
    this.rootView = rootView;
    this.tvDraftsCount = tvDraftsCount;
    this.tvDraftsHeadline = tvDraftsHeadline;
    this.tvSavedItems = tvSavedItems;
    this.tvScheduledCount = tvScheduledCount;
    this.tvThreadsHeadline = tvThreadsHeadline;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
