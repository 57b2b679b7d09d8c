/*
 * Inflates the attachment row layout, checks that each required child exists, and wraps the views
 * in typed final fields. The two-argument inflate does the lookups. The three-argument form calls
 * it and then attaches the root only when asked. Seven views are exposed twice, once under their
 * layout-id name and once under a second name, and each pair holds the same object. A missing view
 * ends inflation with a NullPointerException naming its id, so no partial binding is ever
 * returned.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class AttachmentViewHolderBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAuthor;

  public final @NonNull AvatarStatusView ivFooter;

  public final @NonNull ImageView ivImageBottom;

  public final @NonNull ImageView ivThumbnail;

  public final @NonNull RecyclerView rvFields;

  public final @NonNull RecyclerView rvSharedMessageFiles;

  public final @NonNull TextView tvAuthorName;

  public final @NonNull TextView tvFooter;

  public final @NonNull TextView tvPretext;

  public final @NonNull TextView tvTextValue;

  public final @NonNull TextView tvTitle;

  public final @NonNull TextView tvViewFullMessage;

  public final @NonNull ImageView vLineVertical;

  /** The same views under the names the shared-files holder and the message-list adapter read. */
  public final @NonNull ImageView vLine;

  public final @NonNull TextView tvText;

  public final @NonNull TextView title;

  public final @NonNull RecyclerView fieldsList;

  public final @NonNull AvatarStatusView author;

  public final @NonNull TextView authorName;

  public final @NonNull ImageView bottomImage;

  /**
   * Stores the root and thirteen child views, then fills the seven second names from the same
   * parameters. Each alias pair therefore refers to one view, and because all fields are final the
   * pairs can never diverge.
   */
  public AttachmentViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAuthor, @NonNull AvatarStatusView ivFooter,
      @NonNull ImageView ivImageBottom, @NonNull ImageView ivThumbnail,
      @NonNull RecyclerView rvFields, @NonNull RecyclerView rvSharedMessageFiles,
      @NonNull TextView tvAuthorName, @NonNull TextView tvFooter, @NonNull TextView tvPretext,
      @NonNull TextView tvTextValue, @NonNull TextView tvTitle, @NonNull TextView tvViewFullMessage,
      @NonNull ImageView vLineVertical) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivFooter = ivFooter;
    this.ivImageBottom = ivImageBottom;
    this.ivThumbnail = ivThumbnail;
    this.rvFields = rvFields;
    this.rvSharedMessageFiles = rvSharedMessageFiles;
    this.tvAuthorName = tvAuthorName;
    this.tvFooter = tvFooter;
    this.tvPretext = tvPretext;
    this.tvTextValue = tvTextValue;
    this.tvTitle = tvTitle;
    this.tvViewFullMessage = tvViewFullMessage;
    this.vLineVertical = vLineVertical;
    // ivFooter, ivThumbnail, rvSharedMessageFiles, tvFooter, tvPretext and tvViewFullMessage get
    // no second name.
    this.vLine = vLineVertical;
    this.tvText = tvTextValue;
    this.title = tvTitle;
    this.fieldsList = rvFields;
    this.author = ivAuthor;
    this.authorName = tvAuthorName;
    this.bottomImage = ivImageBottom;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /** The three-argument form adapters use; attachToParent adds the row to parent. */
  public static AttachmentViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
      // Inflation here is always unattached. With attachToParent true, addView inserts the root as
      // parent's last child. With false, the caller decides where the row goes.
      AttachmentViewHolderBinding binding = inflate(inflater, parent);
      if (attachToParent) {
          parent.addView(binding.getRoot());
      }
      return binding;
  }

  @NonNull
  public static AttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent's type while leaving the view without a parent.
    View root = inflater.inflate( R.layout.view_holder_attachment, parent, false);
    // id is set just before each lookup, so after a break it still names the view that came back
    // null.
    int id;
    // Each of the fourteen lookups breaks out of this block on null. The return runs only when all
    // are found, so the code after the block runs only on failure.
    missingId: {
      id = R.id.ivAuthor;
      AvatarStatusView ivAuthor = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivFooter;
      AvatarStatusView ivFooter = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (ivFooter == null) {
        break missingId;
      }

      id = R.id.ivImageBottom;
      ImageView ivImageBottom = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivImageBottom == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rvFields;
      RecyclerView rvFields = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvFields == null) {
        break missingId;
      }

      id = R.id.rvSharedMessageFiles;
      RecyclerView rvSharedMessageFiles = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvSharedMessageFiles == null) {
        break missingId;
      }

      // topBarrier must be present for inflation to succeed, but it is not passed to the
      // constructor and is dropped after this check.
      id = R.id.topBarrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(root, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvPretext;
      TextView tvPretext = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPretext == null) {
        break missingId;
      }

      id = R.id.tvTextValue;
      TextView tvTextValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTextValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewFullMessage;
      TextView tvViewFullMessage = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvViewFullMessage == null) {
        break missingId;
      }

      id = R.id.vLineVertical;
      ImageView vLineVertical = (ImageView) ViewBindings.findChildViewById(root, id);
      if (vLineVertical == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root element is a ConstraintLayout.
      // Arguments must follow the constructor's order, and many of them share a type.
      return new AttachmentViewHolderBinding((ConstraintLayout) root, ivAuthor, ivFooter,
          ivImageBottom, ivThumbnail, rvFields, rvSharedMessageFiles, tvAuthorName, tvFooter,
          tvPretext, tvTextValue, tvTitle, tvViewFullMessage, vLineVertical);
    }
    // getResourceName returns the full package:type/entry name. If tvTitle is the first missing
    // view in lookup order, the message ends in id/tvTitle after the package prefix.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
