/*
 * Binds the add-workspace screen: a close icon and two text buttons, one to sign in to a workspace
 * and one to create one. inflate builds fragment_add_workspace and calls bind. Unlike the other
 * binders here, bind is public, so code that already has this view can bind it without inflating
 * again. A missing view raises a NullPointerException naming the first absent id.
 */
package com.alrilia.databinding;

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

public final class FragmentAddWorkspaceBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ImageView ivClose;

  public final @NonNull TextView btnSignInToWorkspace;

  public final @NonNull TextView btnCreateWorkspace;

  private FragmentAddWorkspaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView btnSignInToWorkspace, @NonNull TextView btnCreateWorkspace) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.btnSignInToWorkspace = btnSignInToWorkspace;
    this.btnCreateWorkspace = btnCreateWorkspace;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand when asked, so bind gets the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentAddWorkspaceBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups go ivClose, btnSignInToWorkspace, btnCreateWorkspace. If btnSignInToWorkspace is
    // missing, id holds its id at the break and btnCreateWorkspace is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.btnSignInToWorkspace;
      TextView btnSignInToWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInToWorkspace == null) {
        break missingId;
      }
      id = R.id.btnCreateWorkspace;
      TextView btnCreateWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateWorkspace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new FragmentAddWorkspaceBinding((LinearLayout) rootView, ivClose, btnSignInToWorkspace,
          btnCreateWorkspace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
