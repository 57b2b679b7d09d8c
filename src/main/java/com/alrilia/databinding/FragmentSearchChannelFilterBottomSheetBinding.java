/*
 * Holds the views of the channel filter bottom sheet under a ConstraintLayout root: a close
 * ImageView, a channel RecyclerView, a SearchChannelView, and apply and filter-by TextViews. The
 * public constructor does no lookup, storing each argument as given.
 */
package com.alrilia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.SearchChannelView;

public final class FragmentSearchChannelFilterBottomSheetBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivClose;

  public final @NonNull RecyclerView rvChannel;

  public final @NonNull SearchChannelView searchChannelView;

  public final @NonNull TextView tvApply;

  public final @NonNull TextView tvFilterBy;

  /**
   * tvApply and tvFilterBy are both TextView, so their order in the call decides which field gets
   * which view; the compiler cannot catch a swap.
   */
  public FragmentSearchChannelFilterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvChannel,
      @NonNull SearchChannelView searchChannelView, @NonNull TextView tvApply,
      @NonNull TextView tvFilterBy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvChannel = rvChannel;
    this.searchChannelView = searchChannelView;
    this.tvApply = tvApply;
    this.tvFilterBy = tvFilterBy;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
