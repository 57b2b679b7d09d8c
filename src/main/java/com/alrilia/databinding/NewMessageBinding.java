package com.alrilia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.custom_views.ScheduledMessagesBannerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of a new-message screen, built through a public constructor from views the
 * caller supplies rather than by inflating. Twelve views arrive as arguments, five more are looked
 * up by id in the root's tree inside the constructor, and two alias fields reuse the search field
 * and chip container.
 */
public final class NewMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout fragmentMessagesRoot;

  public final @NonNull MessageInputContainerView containerMessageInput;

  public final @NonNull AppCompatEditText etSearch;

  public final @NonNull ScheduledMessagesBannerView layoutScheduleMessage;

  public final @NonNull View messageInputBarrier;

  public final @NonNull RecyclerView rvMessages;

  public final @NonNull RecyclerView rvSearchResults;

  public final @NonNull FlexboxLayout searchChipContainer;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvChannelCaption;

  public final @NonNull TextView tvPostingNotAllowed;

  /**
   * This field, the next three and dmRestrictedPermissionView are set by findViewById without a
   * check. That call returns null when no view in the root's tree has the id, so each holds a view
   * only if the layout passed as rootView contains it.
   */
  public final @NonNull ConversationFlexboxLayout flexbox;

  public final @NonNull View newMessageInfoContainer;

  public final @NonNull View tvInfoContainer;

  public final @NonNull TextView tvInfoText;

  /** The search field and chip container again, under the names the backspace listener reads. */
  public final @NonNull AppCompatEditText input;

  public final @NonNull FlexboxLayout chipGroup;

  public final @NonNull View dmRestrictedPermissionView;

  /**
   * Parameter order differs from field order (containerMessageInput and etSearch come before
   * fragmentMessagesRoot). The two RecyclerViews and the two TextViews share types, so swapping
   * rvMessages with rvSearchResults, or tvChannelCaption with tvPostingNotAllowed, compiles
   * unnoticed.
   */
  public NewMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageInputContainerView containerMessageInput, @NonNull AppCompatEditText etSearch,
      @NonNull ConstraintLayout fragmentMessagesRoot,
      @NonNull ScheduledMessagesBannerView layoutScheduleMessage, @NonNull View messageInputBarrier,
      @NonNull RecyclerView rvMessages, @NonNull RecyclerView rvSearchResults,
      @NonNull FlexboxLayout searchChipContainer, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvChannelCaption, @NonNull TextView tvPostingNotAllowed) {
    this.rootView = rootView;
    this.fragmentMessagesRoot = fragmentMessagesRoot;
    this.containerMessageInput = containerMessageInput;
    this.etSearch = etSearch;
    this.layoutScheduleMessage = layoutScheduleMessage;
    this.messageInputBarrier = messageInputBarrier;
    this.rvMessages = rvMessages;
    this.rvSearchResults = rvSearchResults;
    this.searchChipContainer = searchChipContainer;
    this.topAppBar = topAppBar;
    this.tvChannelCaption = tvChannelCaption;
    this.tvPostingNotAllowed = tvPostingNotAllowed;
    // These lookups search rootView and all its descendants at construction time, so views added
    // to the tree later are not picked up.
    this.flexbox = rootView.findViewById(R.id.flexbox);
    this.newMessageInfoContainer = rootView.findViewById(R.id.newMessageInfoContainer);
    this.tvInfoContainer = rootView.findViewById(R.id.tvInfoContainer);
    this.tvInfoText = rootView.findViewById(R.id.tvInfoText);
    // input and chipGroup are the same objects as etSearch and searchChipContainer, so text or
    // chips changed through either name show through the other.
    this.input = etSearch;
    this.chipGroup = searchChipContainer;
    this.dmRestrictedPermissionView = rootView.findViewById(R.id.dmRestrictedPermissionView);
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
