/*
 * Inflates the document preview list item and exposes its preview image, metadata text and
 * open-file button under the FrameLayout root. inflate builds the tree and passes it to bind. bind
 * finds the three children by their ids in order and throws at the first one missing, so a binding
 * that is returned has all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class FilePreviewDocumentListItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ImageView imageViewPreview;

  public final @NonNull TextView textViewMetadata;

  public final @NonNull Button buttonOpenFile;

  private FilePreviewDocumentListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewPreview, @NonNull TextView textViewMetadata,
      @NonNull Button buttonOpenFile) {
    this.rootView = rootView;
    this.imageViewPreview = imageViewPreview;
    this.textViewMetadata = textViewMetadata;
    this.buttonOpenFile = buttonOpenFile;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Pass attachToParent true only with a non-null parent, since the root is then added to it.
   */
  public static @NonNull FilePreviewDocumentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_preview_document_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids here are snake_case resource names read into camelCase fields. If both the preview
   * image and the button are absent, the error names image_view_preview, because it is checked
   * first.
   */
  private static @NonNull FilePreviewDocumentListItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.image_view_preview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }
      id = R.id.text_view_metadata;
      TextView textViewMetadata = ViewBindings.findChildViewById(rootView, id);
      if (textViewMetadata == null) {
        break missingId;
      }
      id = R.id.button_open_file;
      Button buttonOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenFile == null) {
        break missingId;
      }
      return new FilePreviewDocumentListItemBinding((FrameLayout) rootView, imageViewPreview,
          textViewMetadata, buttonOpenFile);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
