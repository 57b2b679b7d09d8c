/*
 * Binds a custom-status row, a LinearLayout with one ImageView and three TextViews. inflate builds
 * it and bind locates each child by id. The Java field names are camelCase while several resource
 * ids are snake_case, so image_view_custom_status_emoji backs imageViewCustomStatusEmoji, and
 * text_view_status and text_view_time back the two text fields. A binding is returned only when
 * every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ItemCustomStatusBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ImageView imageViewCustomStatusEmoji;

  public final @NonNull TextView textViewEmojiStatus;

  public final @NonNull TextView textViewStatus;

  public final @NonNull TextView textViewTime;

  private ItemCustomStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCustomStatusEmoji, @NonNull TextView textViewEmojiStatus,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.imageViewCustomStatusEmoji = imageViewCustomStatusEmoji;
    this.textViewEmojiStatus = textViewEmojiStatus;
    this.textViewStatus = textViewStatus;
    this.textViewTime = textViewTime;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemCustomStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; the explicit addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemCustomStatusBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The four ids are checked in this order, and the stored id identifies the one that broke out.
    // For example, an absent text_view_time means the first three were found and only that id is
    // reported.
    missingId: {
      id = R.id.image_view_custom_status_emoji;
      ImageView imageViewCustomStatusEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCustomStatusEmoji == null) {
        break missingId;
      }

      id = R.id.textViewEmojiStatus;
      TextView textViewEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmojiStatus == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCustomStatusBinding((LinearLayout) rootView, imageViewCustomStatusEmoji,
          textViewEmojiStatus, textViewStatus, textViewTime);
    }
    // Turns the failing int id into a name such as package:id/text_view_status for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
