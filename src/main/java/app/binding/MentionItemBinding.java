/*
 * Gives typed access to every view in the mention_item layout: two ConstraintLayout containers, an
 * avatar, an emoji image, and four text views. Callers use inflate, which inflates the layout
 * detached, optionally adds it to the parent, and hands the root to bind. bind resolves eight
 * children by id in a fixed order and constructs the binding only when all of them are present.
 * Otherwise it throws, naming the first missing id, so code holding a MentionItemBinding can use
 * any field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class MentionItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clChannelName;

  public final @NonNull ConstraintLayout clEmojiContainer;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivEmojiValue;

  public final @NonNull TextView tvAppLabel;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvEmojiValue;

  public final @NonNull TextView tvName;

  private MentionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChannelName, @NonNull ConstraintLayout clEmojiContainer,
      @NonNull AvatarStatusView ivAvatar, @NonNull ImageView ivEmojiValue,
      @NonNull TextView tvAppLabel, @NonNull TextView tvDescription, @NonNull TextView tvEmojiValue,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clChannelName = clChannelName;
    this.clEmojiContainer = clEmojiContainer;
    this.ivAvatar = ivAvatar;
    this.ivEmojiValue = ivEmojiValue;
    this.tvAppLabel = tvAppLabel;
    this.tvDescription = tvDescription;
    this.tvEmojiValue = tvEmojiValue;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull MentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root itself, which bind needs;
    // attaching here would instead return the parent.
    View root = inflater.inflate(R.layout.mention_item, parent, false);
    if (attachToParent) {
      // Only runs when the caller asks for attachment; list adapters typically pass false and let
      // the list add the row.
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull MentionItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The labeled block replaces a chain of nested ifs: any failed lookup breaks out to the error
    // path below with id still holding the failing resource.
    missingId: {
      // Lookup order decides which id is reported; for example, with both clChannelName and tvName
      // missing, the message names clChannelName because it is checked first.
      id = R.id.clChannelName;
      ConstraintLayout clChannelName = ViewBindings.findChildViewById(rootView, id);
      if (clChannelName == null) {
        break missingId;
      }

      id = R.id.clEmojiContainer;
      ConstraintLayout clEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEmojiContainer == null) {
        break missingId;
      }

      // Resolves to the app's AvatarStatusView type, so the layout must declare that custom view
      // under this id.
      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEmojiValue;
      ImageView ivEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiValue == null) {
        break missingId;
      }

      id = R.id.tvAppLabel;
      TextView tvAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // tvEmojiValue and ivEmojiValue are separate children, a text view and an image view, and
      // each must exist independently.
      id = R.id.tvEmojiValue;
      TextView tvEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Eight non-null children and a ConstraintLayout root are required at this point; the cast
      // fails for any other root type.
      return new MentionItemBinding((ConstraintLayout) rootView, clChannelName, clEmojiContainer,
          ivAvatar, ivEmojiValue, tvAppLabel, tvDescription, tvEmojiValue, tvName);
    }
    // The resource name gives a readable id in the message instead of the integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
