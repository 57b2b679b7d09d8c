/*
 * Holds the views of one call card, handed in already found, with the material card as root, so
 * callers reach each view through a field instead of looking it up. Three extra fields point at
 * views already held under other names. Two names therefore read the same view object, and a
 * change made through one shows through the other.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CallItemBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull MaterialButton btnCall;

  public final @NonNull ImageView ivCallIcon;

  public final @NonNull RecyclerView rvCallParticipantAvatars;

  public final @NonNull TextView tvCallDescription;

  public final @NonNull TextView tvCallTitle;

  public final @NonNull TextView tvParticipantDetails;

  public final @NonNull TextView tvParticipantsJoinedFirst;

  public final @NonNull TextView tvParticipantsJoinedSecond;

  /** The participant avatar list again, under the name the call holder reads. */
  public final @NonNull RecyclerView recyclerView;

  /** The call button again, under the name the call holder reads. */
  public final @NonNull MaterialButton actionButton;

  /** The call button under the name the call-info holder reads. */
  public final @NonNull MaterialButton callButton;

  public CallItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCall,
      @NonNull ImageView ivCallIcon, @NonNull RecyclerView rvCallParticipantAvatars,
      @NonNull TextView tvCallDescription, @NonNull TextView tvCallTitle,
      @NonNull TextView tvParticipantDetails, @NonNull TextView tvParticipantsJoinedFirst,
      @NonNull TextView tvParticipantsJoinedSecond) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.ivCallIcon = ivCallIcon;
    this.rvCallParticipantAvatars = rvCallParticipantAvatars;
    this.tvCallDescription = tvCallDescription;
    this.tvCallTitle = tvCallTitle;
    this.tvParticipantDetails = tvParticipantDetails;
    this.tvParticipantsJoinedFirst = tvParticipantsJoinedFirst;
    this.tvParticipantsJoinedSecond = tvParticipantsJoinedSecond;
    // recyclerView and rvCallParticipantAvatars are one object, so setting an adapter or layout
    // manager through either name affects both readers.
    this.recyclerView = rvCallParticipantAvatars;
    this.actionButton = btnCall;
    // actionButton, callButton and btnCall all refer to the same button, so a click listener set
    // through one replaces a listener set through another.
    this.callButton = btnCall;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
