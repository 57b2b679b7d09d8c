/*
 * Holds the views of a shared message item under a ConstraintLayout root: an author avatar, an
 * author name, a text value, a footer and a list of attached files. The file list is typed as
 * RecyclerViewOnTouchPropagated, so members of that type are reachable through the field without a
 * cast. All views are fixed at construction and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ViewHolderSharedMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAuthor;

  public final @NonNull RecyclerViewOnTouchPropagated rvSharedMessageFiles;

  public final @NonNull TextView tvAuthorName;

  public final @NonNull TextView tvFooter;

  public final @NonNull TextView tvTextValue;

  public ViewHolderSharedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAuthor,
      @NonNull RecyclerViewOnTouchPropagated rvSharedMessageFiles, @NonNull TextView tvAuthorName,
      @NonNull TextView tvFooter, @NonNull TextView tvTextValue) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.rvSharedMessageFiles = rvSharedMessageFiles;
    this.tvAuthorName = tvAuthorName;
    this.tvFooter = tvFooter;
    this.tvTextValue = tvTextValue;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
