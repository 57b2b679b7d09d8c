/*
 * Inflates the file_preview_audio_list_item layout and wraps its root without exposing any child
 * views, so the binding is only a typed handle on the root. inflate inflates without attaching,
 * adds the root to parent when asked, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class FilePreviewAudioListItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  private FilePreviewAudioListItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull FilePreviewAudioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_preview_audio_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FilePreviewAudioListItemBinding bind(@NonNull View rootView) {
    // No lookup can fail here; the only possible error is a ClassCastException if the root is not
    // a FrameLayout.
    return new FilePreviewAudioListItemBinding((FrameLayout) rootView);
  }
}
