/*
 * Holds typed references to a saved-file row: a thumbnail image and labels for author with
 * timestamp, file name and file size. inflate builds the layout, attaches it to parent only on
 * request, and hands the root to bind. bind looks up the four views in declared order and throws a
 * NullPointerException with the first absent id's resource name; a complete set goes to the
 * private constructor.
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

public final class ItemSavedFileBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivThumbnail;

  public final @NonNull TextView tvAuthorWithTimestamp;

  public final @NonNull TextView tvFileName;

  public final @NonNull TextView tvFileSize;

  private ItemSavedFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvAuthorWithTimestamp, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvAuthorWithTimestamp = tvAuthorWithTimestamp;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSavedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false yields the row itself with parent-typed layout
    // params, which bind then searches.
    View root = inflater.inflate(R.layout.item_saved_file, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSavedFileBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Order decides which id is reported: with tvFileName and tvFileSize both absent, the checks
    // break at tvFileName and the message names it.
    missingId: {
      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvAuthorWithTimestamp;
      TextView tvAuthorWithTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorWithTimestamp == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemSavedFileBinding((ConstraintLayout) rootView, ivThumbnail,
          tvAuthorWithTimestamp, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
