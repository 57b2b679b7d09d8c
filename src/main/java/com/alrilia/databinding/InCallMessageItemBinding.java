/*
 * Holds typed references to the views of one in-call message row: an avatar image, the message
 * text in an EmojiImageTextView, a participant name and a timestamp. inflate builds the layout
 * from its resource and optionally attaches it. bind then looks up the four views in that order,
 * throwing a NullPointerException that names the first id not found.
 */
package com.alrilia.databinding;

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
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class InCallMessageItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivAvatar;

  public final @NonNull EmojiImageTextView tvMessage;

  public final @NonNull TextView tvParticipantName;

  public final @NonNull TextView tvTimestamp;

  private InCallMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull EmojiImageTextView tvMessage, @NonNull TextView tvParticipantName,
      @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMessage = tvMessage;
    this.tvParticipantName = tvParticipantName;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull InCallMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params of parent's type,
    // while inflate still returns the row itself, the view bind expects.
    View root = inflater.inflate(R.layout.in_call_message_item, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull InCallMessageItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      EmojiImageTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvParticipantName;
      TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new InCallMessageItemBinding((ConstraintLayout) rootView, ivAvatar, tvMessage,
          tvParticipantName, tvTimestamp);
    }
    // id holds the identifier of the lookup that broke out, so getResourceName turns it into a
    // readable name, such as one ending in id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
