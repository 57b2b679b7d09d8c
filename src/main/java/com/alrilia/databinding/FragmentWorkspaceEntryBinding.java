/*
 * Holds typed references to the three views of the workspace-entry layout: a back image, a
 * ButtonProgressView and a WorkspaceUrlInputView. inflate builds the layout, optionally attaches
 * it to parent and passes the root to bind, which looks up the three views by id and throws if any
 * is absent. btnContinue and etWorkspaceName are also exposed under a second name each.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView;

public final class FragmentWorkspaceEntryBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnContinue;

  public final @NonNull WorkspaceUrlInputView etWorkspaceName;

  /** The same views under the names the failure callbacks read. */
  public final @NonNull ButtonProgressView continueButton;
  public final @NonNull WorkspaceUrlInputView workspaceUrlInput;

  private FragmentWorkspaceEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ButtonProgressView btnContinue,
      @NonNull WorkspaceUrlInputView etWorkspaceName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.etWorkspaceName = etWorkspaceName;
    // continueButton and workspaceUrlInput are the same objects as btnContinue and
    // etWorkspaceName, taken from the parameters rather than from a separate lookup.
    this.continueButton = btnContinue;
    this.workspaceUrlInput = etWorkspaceName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentWorkspaceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workspace_entry, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentWorkspaceEntryBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // A break from any lookup jumps past the return to the throw, with id naming the first view
    // not found, for example btnContinue when only btnBack exists.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      ButtonProgressView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etWorkspaceName;
      WorkspaceUrlInputView etWorkspaceName = ViewBindings.findChildViewById(rootView, id);
      if (etWorkspaceName == null) {
        break missingId;
      }

      return new FragmentWorkspaceEntryBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          etWorkspaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
