/*
 * Binds one of two layouts that share a ConstraintLayout root under the same seven field names.
 * inflate builds only variant 1, from the member item layout, and aborts with a
 * NullPointerException naming the first absent id. The second constructor sets variant 0 from
 * views the caller has already found. In variant 0 the fields hold different widget classes, so
 * code must check variant before casting avatar, statusEmojiText, title or appBotLabel.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.masoudss.lib.WaveformSeekBar;
import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class MemberItemBinding implements ViewBinding {
  // Which of the two layouts this binding was built from.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * An AvatarStatusView in variant 1 and an AppCompatTextView in variant 0.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final ImageView statusEmoji;

  @NonNull
  public final TextView fullName;

  /**
   * A TextView in variant 1 and a ProgressBar in variant 0.
   */
  @NonNull
  public final View statusEmojiText;

  /**
   * A TextView in variant 1 and an AppCompatSeekBar in variant 0.
   */
  @NonNull
  public final View title;

  /**
   * A TextView in variant 1 and a WaveformSeekBar in variant 0.
   */
  @NonNull
  public final View appBotLabel;

  public MemberItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AvatarStatusView avatar, @NonNull ImageView statusEmoji,
      @NonNull TextView fullName, @NonNull TextView statusEmojiText, @NonNull TextView title,
      @NonNull TextView appBotLabel) {
    variant = 1;
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.statusEmoji = statusEmoji;
    this.fullName = fullName;
    this.statusEmojiText = statusEmojiText;
    this.title = title;
    this.appBotLabel = appBotLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // The row is not attached to the RecyclerView parent; the caller or the RecyclerView attaches
    // it later.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    int id;
    missingId: {
      id = R.id.barrierStatusEmoji;
      // Checked for presence only; the barrier is not stored.
      Barrier barrierStatusEmoji = (Barrier) ViewBindings.findChildViewById(root, id);
      if (barrierStatusEmoji == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarStatusView avatar = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivStatusEmoji;
      ImageView statusEmoji = (ImageView) ViewBindings.findChildViewById(root, id);
      if (statusEmoji == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView fullName = (TextView) ViewBindings.findChildViewById(root, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.tvStatusEmoji;
      TextView statusEmojiText = (TextView) ViewBindings.findChildViewById(root, id);
      if (statusEmojiText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView appBotLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (appBotLabel == null) {
        break missingId;
      }

      return new MemberItemBinding((ConstraintLayout) root, avatar, statusEmoji, fullName,
          statusEmojiText, title, appBotLabel);
    }
    // Example: if tvTitle is the only missing id, id equals R.id.tvTitle here, and the message
    // ends with its resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parameter order differs from the first constructor: the second argument is the status
   * emoji and the third is the avatar. Fields are assigned by name, so callers must keep this
   * order.
   */
  public MemberItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView statusEmoji,
      @NonNull AppCompatTextView avatar, @NonNull ProgressBar statusEmojiText,
      @NonNull AppCompatSeekBar title, @NonNull AppCompatTextView fullName,
      @NonNull WaveformSeekBar appBotLabel) {
    variant = 0;
    this.rootLayout = rootLayout;
    this.statusEmoji = statusEmoji;
    this.avatar = avatar;
    this.statusEmojiText = statusEmojiText;
    this.title = title;
    this.fullName = fullName;
    this.appBotLabel = appBotLabel;
  }
}
