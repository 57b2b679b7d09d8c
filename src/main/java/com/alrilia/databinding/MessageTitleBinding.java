/*
 * Holds the views of a message title layout: a root ConstraintLayout plus TextViews for the app
 * label, conversation title, emoji, only-visible-to-you notice and timestamp. There is no inflate
 * or bind; the caller finds the views and passes them to the public constructor.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MessageTitleBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView tvAppLabel;

  public final @NonNull TextView tvConversationTitle;

  public final @NonNull TextView tvEmoji;

  public final @NonNull TextView tvOnlyVisibleToYou;

  public final @NonNull TextView tvTimestamp;

  /**
   * All five child parameters share the TextView type, so passing them in the wrong order compiles
   * and silently swaps which field holds which view.
   */
  public MessageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAppLabel,
      @NonNull TextView tvConversationTitle, @NonNull TextView tvEmoji,
      @NonNull TextView tvOnlyVisibleToYou, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.tvAppLabel = tvAppLabel;
    this.tvConversationTitle = tvConversationTitle;
    this.tvEmoji = tvEmoji;
    this.tvOnlyVisibleToYou = tvOnlyVisibleToYou;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
