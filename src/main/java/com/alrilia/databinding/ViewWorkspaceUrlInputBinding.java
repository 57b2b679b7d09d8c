/*
 * Inflates the workspace URL input layout and finds its helper TextView and its EditText under a
 * LinearLayout root. inflate creates the root and may attach it, then bind looks up each child by
 * id in turn. A binding is built only when every child is found; otherwise a NullPointerException
 * names the missing view.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ViewWorkspaceUrlInputBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView txtHelper;

  public final @NonNull EditText workspaceUrl;

  private ViewWorkspaceUrlInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtHelper, @NonNull EditText workspaceUrl) {
    this.rootView = rootView;
    this.txtHelper = txtHelper;
    this.workspaceUrl = workspaceUrl;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ViewWorkspaceUrlInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_workspace_url_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ViewWorkspaceUrlInputBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // In this labelled block each lookup sets id before searching. A break therefore leaves id on
    // the missing view, and the code after the block reports it. Only a complete set of lookups
    // reaches the return inside.
    missingId: {
      id = R.id.txtHelper;
      TextView txtHelper = ViewBindings.findChildViewById(rootView, id);
      if (txtHelper == null) {
        break missingId;
      }

      id = R.id.workspaceUrl;
      EditText workspaceUrl = ViewBindings.findChildViewById(rootView, id);
      if (workspaceUrl == null) {
        break missingId;
      }

      return new ViewWorkspaceUrlInputBinding((LinearLayout) rootView, txtHelper, workspaceUrl);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/name, for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
