/*
 * Holds typed references to an invite screen's toolbar, email field, add-email icon, contacts
 * header, added-emails list, error text and send button. It also has four alias fields that point
 * at the send button and the email field. The public constructor only stores the views it is
 * given, so the caller must locate every view first; nothing here inflates or looks views up.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentInvitePeopleBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialToolbar appToolbar;

  public final @NonNull Button btnSend;

  public final @NonNull EditText etEmail;

  public final @NonNull ImageView ivAddEmail;

  public final @NonNull LinearLayout llContactsHeader;

  public final @NonNull RecyclerView rvAddedEmails;

  public final @NonNull TextView tvEmailError;

  /** The same views under the names the invite click listeners read. */
  public final @NonNull Button inviteButton;

  public final @NonNull Button sendButton;

  public final @NonNull Button sendInvitesButton;

  public final @NonNull EditText emailInput;

  public FragmentInvitePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar appToolbar, @NonNull Button btnSend, @NonNull EditText etEmail,
      @NonNull ImageView ivAddEmail, @NonNull LinearLayout llContactsHeader,
      @NonNull RecyclerView rvAddedEmails, @NonNull TextView tvEmailError) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.btnSend = btnSend;
    this.etEmail = etEmail;
    this.ivAddEmail = ivAddEmail;
    this.llContactsHeader = llContactsHeader;
    this.rvAddedEmails = rvAddedEmails;
    this.tvEmailError = tvEmailError;
    // btnSend and its three aliases are one Button object. A view keeps a single click listener,
    // so a listener set through any of these names replaces one set through another.
    this.inviteButton = btnSend;
    this.sendButton = btnSend;
    this.sendInvitesButton = btnSend;
    // emailInput and etEmail are the same EditText, so text written or read through one is the
    // text of the other.
    this.emailInput = etEmail;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
