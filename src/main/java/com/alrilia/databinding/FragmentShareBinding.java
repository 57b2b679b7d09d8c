/*
 * Inflates the share screen and binds its views under a ConstraintLayout root: recipient and
 * workspace rows with their TextViews, a send ImageView, an AztecText and a MentionsEditText for
 * the message, a toolbar, a ProgressBar, a file RecyclerView and a warning TextView. inflate
 * builds the tree and passes it to private bind, which resolves eleven ids in a fixed order and
 * throws at the first missing one. The private constructor then fills eight alias fields from
 * those views, so several names point at one object: btnSend, btnShare and sendButton all hold
 * ivSend.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.google.android.material.appbar.MaterialToolbar;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public final class FragmentShareBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clRecipient;

  public final @NonNull ConstraintLayout clWorkspace;

  public final @NonNull ImageView ivSend;

  public final @NonNull AztecText messageInput;

  public final @NonNull MentionsEditText metMessage;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvRecipient;

  public final @NonNull TextView tvWorkspace;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvFiles;

  public final @NonNull TextView tvShareWarning;

  /** The same views under the names the share listeners and collectors read. */
  public final @NonNull ImageView btnSend;

  public final @NonNull ImageView btnShare;

  public final @NonNull ImageView sendButton;

  public final @NonNull MentionsEditText etMessage;

  public final @NonNull ConstraintLayout llRecipient;

  public final @NonNull ConstraintLayout llWorkspace;

  public final @NonNull RecyclerView recyclerView;

  public final @NonNull TextView tvWorkspaceName;

  /**
   * Argument order matters among same-typed pairs such as clRecipient and clWorkspace or
   * tvRecipient and tvWorkspace; a swap compiles and also swaps the aliases built from them.
   */
  private FragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecipient, @NonNull ConstraintLayout clWorkspace,
      @NonNull ImageView ivSend, @NonNull AztecText messageInput,
      @NonNull MentionsEditText metMessage, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvRecipient, @NonNull TextView tvWorkspace,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFiles,
      @NonNull TextView tvShareWarning) {
    this.rootView = rootView;
    this.clRecipient = clRecipient;
    this.clWorkspace = clWorkspace;
    this.ivSend = ivSend;
    this.messageInput = messageInput;
    this.metMessage = metMessage;
    this.topAppBar = topAppBar;
    this.tvRecipient = tvRecipient;
    this.tvWorkspace = tvWorkspace;
    this.progressBar = progressBar;
    this.rvFiles = rvFiles;
    this.tvShareWarning = tvShareWarning;
    // Each alias gets the object just stored, so a listener set through btnSend and a visibility
    // change through sendButton act on the same ImageView; the aliases never add a view of their
    // own.
    this.btnSend = ivSend;
    this.btnShare = ivSend;
    this.sendButton = ivSend;
    // etMessage holds metMessage, not messageInput, so code using etMessage reads the
    // MentionsEditText and leaves the AztecText alone.
    this.etMessage = metMessage;
    this.llRecipient = clRecipient;
    this.llWorkspace = clWorkspace;
    this.recyclerView = rvFiles;
    this.tvWorkspaceName = tvWorkspace;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params without adding the root yet; with
    // attachToParent true, addView does the adding and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentShareBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.clRecipient;
      ConstraintLayout clRecipient = ViewBindings.findChildViewById(rootView, id);
      if (clRecipient == null) {
        break missingId;
      }

      id = R.id.clWorkspace;
      ConstraintLayout clWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (clWorkspace == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // messageInput and metMessage are both required, so a layout carrying only one of the two
      // editors fails here or at the next check.
      id = R.id.messageInput;
      AztecText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.metMessage;
      MentionsEditText metMessage = ViewBindings.findChildViewById(rootView, id);
      if (metMessage == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvRecipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.tvWorkspace;
      TextView tvWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspace == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvShareWarning;
      TextView tvShareWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWarning == null) {
        break missingId;
      }

      // The root cast runs only after all eleven children are found; a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new FragmentShareBinding((ConstraintLayout) rootView, clRecipient, clWorkspace, ivSend,
          messageInput, metMessage, topAppBar, tvRecipient, tvWorkspace, progressBar, rvFiles,
          tvShareWarning);
    }
    // Example: all views through progressBar found and rvFiles absent leaves id at R.id.rvFiles,
    // so the message names rvFiles and tvShareWarning is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
