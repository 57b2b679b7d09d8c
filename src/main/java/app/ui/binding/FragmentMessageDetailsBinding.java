/*
 * Holds typed references to a message screen's views: toolbar title and subtitle parts, the
 * message list, the message input container and a barrier view, a join-channel button, an
 * indicator button, and three status texts for archived, deactivated and posting-not-allowed
 * channels. The public constructor only stores the fifteen views and the root it receives, in the
 * order given. It does no lookup, so callers must pass views already found under the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonIndicatorView;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentMessageDetailsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ButtonIndicatorView btnIndicatorView;

  public final @NonNull Button btnJoinChannel;

  public final @NonNull MessageInputContainerView containerMessageInput;

  /**
   * Kept separate from rootView although both are ConstraintLayouts. The constructor does not
   * require them to be different objects, so the same layout may be passed for both.
   */
  public final @NonNull ConstraintLayout fragmentMessagesRoot;

  public final @NonNull ImageView ivToolbarSubtitleIcon;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final @NonNull View messageInputBarrier;

  public final @NonNull RecyclerView rvMessages;

  public final @NonNull ConstraintLayout subtitleContainer;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvArchivedChannel;

  public final @NonNull TextView tvDeactivatedChannel;

  public final @NonNull TextView tvPostingNotAllowed;

  public final @NonNull TextView tvToolbarSubtitleChannel;

  public final @NonNull AppCompatTextView tvToolbarSubtitleMessageIn;

  public final @NonNull AppCompatTextView tvToolbarTitle;

  /**
   * Arguments are positional and several share a type: four TextView, two AppCompatTextView and
   * three ConstraintLayout parameters counting rootView. Swapping two of the same type compiles
   * and silently stores the wrong view under a field.
   */
  public FragmentMessageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonIndicatorView btnIndicatorView, @NonNull Button btnJoinChannel,
      @NonNull MessageInputContainerView containerMessageInput,
      @NonNull ConstraintLayout fragmentMessagesRoot, @NonNull ImageView ivToolbarSubtitleIcon,
      @NonNull View messageInputBarrier, @NonNull RecyclerView rvMessages,
      @NonNull ConstraintLayout subtitleContainer, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvArchivedChannel, @NonNull TextView tvDeactivatedChannel,
      @NonNull TextView tvPostingNotAllowed, @NonNull TextView tvToolbarSubtitleChannel,
      @NonNull AppCompatTextView tvToolbarSubtitleMessageIn,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnIndicatorView = btnIndicatorView;
    this.btnJoinChannel = btnJoinChannel;
    this.containerMessageInput = containerMessageInput;
    this.fragmentMessagesRoot = fragmentMessagesRoot;
    this.ivToolbarSubtitleIcon = ivToolbarSubtitleIcon;
    this.messageInputBarrier = messageInputBarrier;
    this.rvMessages = rvMessages;
    this.subtitleContainer = subtitleContainer;
    this.topAppBar = topAppBar;
    this.tvArchivedChannel = tvArchivedChannel;
    this.tvDeactivatedChannel = tvDeactivatedChannel;
    this.tvPostingNotAllowed = tvPostingNotAllowed;
    this.tvToolbarSubtitleChannel = tvToolbarSubtitleChannel;
    this.tvToolbarSubtitleMessageIn = tvToolbarSubtitleMessageIn;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
