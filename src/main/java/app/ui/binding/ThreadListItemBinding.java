/*
 * Holds the views of one thread list entry under a ConstraintLayout root: a channel name with its
 * container and type icon, a reply button, a nested list of replies, a top divider, and archived
 * and group labels. Every field is set once in the constructor from views the caller has already
 * found, and getRoot returns the entry's root.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ThreadListItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView channelName;

  public final @NonNull LinearLayout channelNameContainer;

  public final @NonNull ImageView channelTypeIcon;

  public final @NonNull Button replyButton;

  /**
   * A RecyclerView inside the row, so the replies show only once it has its own adapter and layout
   * manager; the binding only holds the reference.
   */
  public final @NonNull RecyclerView threadRepliesContainer;

  public final @NonNull TextView topDivider;

  public final @NonNull TextView tvArchivedChannel;

  public final @NonNull TextView tvGroup;

  public ThreadListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channelName,
      @NonNull LinearLayout channelNameContainer, @NonNull ImageView channelTypeIcon,
      @NonNull Button replyButton, @NonNull RecyclerView threadRepliesContainer,
      @NonNull TextView topDivider, @NonNull TextView tvArchivedChannel,
      @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelNameContainer = channelNameContainer;
    this.channelTypeIcon = channelTypeIcon;
    this.replyButton = replyButton;
    this.threadRepliesContainer = threadRepliesContainer;
    this.topDivider = topDivider;
    this.tvArchivedChannel = tvArchivedChannel;
    this.tvGroup = tvGroup;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
