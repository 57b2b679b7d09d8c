/*
 * Inflates the file_preview_unsupported_list_item layout and binds its metadata text and download
 * button. inflate inflates without attaching, optionally adds the root to parent, then calls bind.
 * bind looks the two ids up in order and either returns the binding or throws, naming the id that
 * failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class FilePreviewUnsupportedListItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull TextView textViewMetadata;

  public final @NonNull Button btnDownloadFile;

  /**
   * Private, so an instance exists only after both lookups in bind succeed.
   */
  private FilePreviewUnsupportedListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewMetadata, @NonNull Button btnDownloadFile) {
    this.rootView = rootView;
    this.textViewMetadata = textViewMetadata;
    this.btnDownloadFile = btnDownloadFile;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull FilePreviewUnsupportedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new root, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.file_preview_unsupported_list_item, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FilePreviewUnsupportedListItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // If text_view_metadata is missing, the block exits before btn_download_file is looked up, so
    // the message names text_view_metadata alone.
    missingId: {
      id = R.id.text_view_metadata;
      TextView textViewMetadata = ViewBindings.findChildViewById(rootView, id);
      if (textViewMetadata == null) {
        break missingId;
      }
      id = R.id.btn_download_file;
      Button btnDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadFile == null) {
        break missingId;
      }
      // A root other than FrameLayout throws ClassCastException here.
      return new FilePreviewUnsupportedListItemBinding((FrameLayout) rootView, textViewMetadata, btnDownloadFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
