/*
 * Wraps a slash-command row, exposing its root ConstraintLayout and three TextViews for the
 * description, the command and its usage hint. inflate creates the tree and bind fills the fields,
 * refusing to build the wrapper unless all three views are found.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ItemSlashCommandBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvSlashCommand;

  public final @NonNull TextView tvUsageHint;

  private ItemSlashCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvSlashCommand,
      @NonNull TextView tvUsageHint) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvSlashCommand = tvSlashCommand;
    this.tvUsageHint = tvUsageHint;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since the row is added with parent.addView
   * after inflation. With false, the caller must add getRoot() to a parent itself.
   */
  public static @NonNull ItemSlashCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slash_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSlashCommandBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups run description, then command, then hint. For example, if the description exists but
    // the command does not, the break leaves id as R.id.tvSlashCommand, the hint is never looked
    // up, and the thrown message names tvSlashCommand.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSlashCommand;
      TextView tvSlashCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvSlashCommand == null) {
        break missingId;
      }

      id = R.id.tvUsageHint;
      TextView tvUsageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageHint == null) {
        break missingId;
      }

      return new ItemSlashCommandBinding((ConstraintLayout) rootView, tvDescription, tvSlashCommand,
          tvUsageHint);
    }
    // getResourceName yields the package-qualified name, so the message reads like the prefix
    // followed by package:id/tvUsageHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
